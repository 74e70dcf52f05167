/*
 * Extracts music entries from post HTML. Lines starting with the title marker set the current
 * title, and each later SID M: line becomes an entry that pairs that title with an M:-prefixed id.
 * parse then strips trailing markup and decodes the basic HTML entities in both fields. A SID line
 * seen before any title gets a null title, and it stays null.
 */
package com.landenor.smingpicmaker.smingList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DcWebMusicParser extends DcWebParser {

    @Override
    public List<Map<String, String>> parse(String htmlString) {
        List<Map<String, String>> listResultUrlItem = new ArrayList<>();

        List<Map<String, String>> list = getUrlElementList(htmlString);
        for (Map<String, String> urlElement : list) {
            // An entry is dropped only when its url is null. Entries keep their order, and
            // duplicates are kept.
            String url = filterString(urlElement.get("url"));

            if (url == null) {
                continue;
            }
            String title = filterString(urlElement.get("title"));

            if (title == null) {
                title = urlElement.get("title");
            }
            Map<String, String> result = new HashMap<>();
            result.put("title", title);
            result.put("url", url);
            listResultUrlItem.add(result);
        }
        return listResultUrlItem;
    }

    @Override
    List<Map<String, String>> getUrlElementList(String htmlString) {
        // Break after every tag so title lines and "SID M:" lines each start a line
        htmlString = htmlString.replaceAll(">", ">\n");
        String[] resultList = htmlString.split("\n");

        List<Map<String, String>> listResultUrlItem = new ArrayList<>();
        String title = null;
        String url;

        for (String element : resultList) {
            ElementType type = getElementType(element);

            switch (type) {
                case TITLE:
                    // The title persists across lines, so several SID lines after one title all
                    // share it until the next title line.
                    title = getValue(element).trim();
                    break;
                case SID:
                    // For the line SID M:abc</span>, the text after the first colon is abc</span>,
                    // which is stored as M:abc</span>; filterString later cuts it to M:abc.
                    url = getValue(element).trim();

                    Map<String, String> newElement = new HashMap<>();
                    newElement.put("title", title);
                    newElement.put("url", "M:" + url);
                    listResultUrlItem.add(newElement);
                    break;
                default:
                    break;
            }
        }
        return listResultUrlItem;
    }

    @Override
    ElementType getElementType(String htmlLine) {
        if (htmlLine.indexOf("스밍 : ") == 0) {
            return ElementType.TITLE;
        } else if (htmlLine.indexOf("SID M:") == 0) {
            return ElementType.SID;
        }
        return ElementType.GARBAGE;
    }

    @Override
    String getValue(String htmlLine) {
        // Only the first colon splits, so any colons inside the value are kept. A line without a
        // colon is returned whole.
        int valueStartIndex = htmlLine.indexOf(":");

        if (valueStartIndex == -1) {
            return htmlLine;
        }
        return htmlLine.substring(valueStartIndex + 1);
    }

    private String filterString(String title) {
        if (title == null) {
            return null;
        }
        int index = title.indexOf("<");

        // A tag at position 0 is not cut, since only an index above zero truncates.
        if (index > 0) {
            title = title.substring(0, index);
        }
        title = title.replaceAll("&lt;", "<");
        title = title.replaceAll("&gt;", ">");
        // "&amp;" is decoded last, so "&amp;lt;" becomes the text "&lt;" and not "<".
        title = title.replaceAll("&amp;", "&");
        return title;
    }
}
