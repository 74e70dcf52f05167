/*
 * A named list of VideoItems whose kind is judged from its first item's URL: M: marks music, http
 * marks video and anything else is unknown. A list with no items is empty.
 */
package com.landenor.smingpicmaker.smingList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListItem implements Serializable {
    public long listId = 0;
    public String listName = "";
    public int showOrder = 0;
    public List<VideoItem> subList = new ArrayList<>();

    public enum Type {
        empty,
        music, video,
        unknown,
    }

    int getItemCount() {
        return subList.size();
    }

    public boolean isEmpty() {
        return (getItemCount() == 0);
    }

    String getRepThumbName() {
        String name = null;

        if (getItemCount() == 0) {
            name = null;
        } else {
            // The representative thumbnail is the first item's filename; an empty list gives null.
            name = subList.get(0).thumbFilename;
        }
        return name;
    }

    public Type getListType() {
        if (isEmpty()) {
            return Type.empty;
        }
        // Only the first item is inspected, so a mixed list takes the kind of its first entry.
        String urlHeader = subList.get(0).videoUrl;

        if (urlHeader.startsWith("M:")) {
            return Type.music;
        } else if (urlHeader.startsWith("http")) {
            return Type.video;
        }
        return Type.unknown;
    }
}
