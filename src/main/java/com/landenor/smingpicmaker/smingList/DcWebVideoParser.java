/*
 * Extracts titled video links from post HTML that uses TITLE: and URL: markers. getUrlElementList
 * normalizes spaces and line breaks so every marker starts a line, remembers the latest title and
 * pairs it with each accepted URL line. parse then cleans the URL with the inherited
 * filterUrlString and trims markup and entities from the title.
 */
package com.landenor.smingpicmaker.smingList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DcWebVideoParser extends DcWebParser {

    @Override
    public List<Map<String, String>> parse(String htmlString) {
        List<Map<String, String>> listResultUrlItem = new ArrayList<>();
        List<Map<String, String>> urlElementList = getUrlElementList(htmlString);

        for (Map<String, String> urlElement : urlElementList) {

            String url = filterUrlString(urlElement.get("url"));

            // Entries whose URL is rejected are dropped. A null title is passed through and stays
            // null.
            if (url == null) {
                continue;
            }
            String title = filterTitleString(urlElement.get("title"));

            Map<String, String> newElement = new HashMap<>();
            newElement.put("title", title);
            newElement.put("url", url);
            listResultUrlItem.add(newElement);
        }
        return listResultUrlItem;
    }

    @Override
    List<Map<String, String>> getUrlElementList(String htmlString) {
        // &nbsp; is replaced first so that "TITLE:&nbsp;x" becomes "TITLE: x" before the markers
        // are split onto their own lines.
        htmlString = htmlString.replaceAll("&nbsp;", " ");
        htmlString = htmlString.replaceAll("TITLE: ", "\nTITLE: ");
        htmlString = htmlString.replaceAll("URL: ", "\nURL: ");
        // Both br spellings become line breaks, so a value ends at the next break.
        htmlString = htmlString.replaceAll("<br />", "\n");
        htmlString = htmlString.replaceAll("<br>", "\n");

        String[] resultList = htmlString.split("\n");

        List<Map<String, String>> listResultUrlItem = new ArrayList<>();
        String title = null;
        String url;

        for (String element : resultList) {
            ElementType type = getElementType(element);

            switch (type) {
                case TITLE:
                    // A title carries over to every following URL line until the next TITLE: line.
                    // URL lines before any title get a null title.
                    title = getValue(element).trim();
                    break;
                case URL:
                    url = getValue(element).trim();

                    Map<String, String> newElement = new HashMap<>();
                    newElement.put("title", title);
                    newElement.put("url", url);
                    listResultUrlItem.add(newElement);
                    break;
                default:
                    break;
            }
        }
        return listResultUrlItem;
    }

    @Override
    String getValue(String htmlLine) {
        // The value starts after the first space, which is the one after the marker, so a URL:
        // line yields the text from http onward.
        int valueStartIndex = htmlLine.indexOf(" ");

        if (valueStartIndex == -1) {
            return htmlLine;
        }
        return htmlLine.substring(valueStartIndex + 1);
    }

    @Override
    ElementType getElementType(String htmlLine) {
        if (htmlLine.indexOf("TITLE: ") == 0) {
            return ElementType.TITLE;
        } else if (htmlLine.indexOf("URL: ") == 0) {
            // Text before http on a URL line is ignored for validation, but getValue still returns
            // everything after the marker's space.
            int httpIndex = htmlLine.indexOf("http");

            if (httpIndex < 0) {
                return ElementType.GARBAGE;
            }
            String urlAddr = htmlLine.substring(httpIndex);

            return isValidUrlAddr(urlAddr) ? ElementType.URL : ElementType.GARBAGE;
        }
        return ElementType.GARBAGE;
    }

    private String filterTitleString(String title) {
        // Cuts at the first closing tag, e.g. "Song</a>" becomes "Song". "&amp;" is decoded last
        // so it is not decoded twice.
        if (title == null) {
            return null;
        }
        // A closing tag at the very start leaves an empty title, since any index other than -1
        // cuts.
        int index = title.indexOf("</");

        if (index != -1) {
            title = title.substring(0, index);
        }
        title = title.replaceAll("&lt;", "<");
        title = title.replaceAll("&gt;", ">");
        title = title.replaceAll("&amp;", "&");
        return title;
    }
}
