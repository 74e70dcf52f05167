/*
 * Pulls bare links out of post HTML. The text is broken before every occurrence of http, each
 * piece the inherited isValidUrlAddr accepts becomes an entry, and parse cleans them with
 * filterUrlString. Titles are set to an empty string rather than null.
 */
package com.landenor.smingpicmaker.smingList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DcWebUrlParser extends DcWebParser {

    @Override
    public List<Map<String, String>> parse(String htmlString) {
        List<Map<String, String>> listResultUrlItem = new ArrayList<>();

        List<Map<String, String>> urlElementList = getUrlElementList(htmlString);
        String lastUrl = "";

        for (Map<String, String> urlElement : urlElementList) {
            String url = filterUrlString(urlElement.get("url"));

            // Only a repeat of the immediately preceding kept URL is skipped. The same link
            // appearing again later, after a different one, is kept.
            if (url == null || lastUrl.equals(url)) {
                continue;
            }
            Map<String, String> newElement = new HashMap<>();
            newElement.put("title", "");
            newElement.put("url", url);
            listResultUrlItem.add(newElement);

            lastUrl = url;
        }
        return listResultUrlItem;
    }

    @Override
    List<Map<String, String>> getUrlElementList(String htmlString) {
        // Breaking before http also breaks before https, so each piece begins at a link and runs
        // up to the next one.
        String switchedHtmlString = htmlString.replaceAll("http", "\nhttp");
        String[] resultList = switchedHtmlString.split("\n");

        List<Map<String, String>> listResultUrlItem = new ArrayList<>();
        String url;

        for (String line : resultList) {
            ElementType type = getElementType(line);

            switch (type) {
                case URL:
                    url = getValue(line).trim();

                    Map<String, String> newElement = new HashMap<>();
                    newElement.put("title", "");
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
    ElementType getElementType(String line) {
        return (isValidUrlAddr(line)) ? ElementType.URL : ElementType.GARBAGE;
    }
}
