/*
 * One saved entry in a list: its ids, URL, title, thumbnail filename, display order and check
 * state. ConvertFrom turns the title and url maps produced by the page parsers into items for a
 * given list. It also rewrites the matched desktop video URLs into their mobile forms.
 */
package com.landenor.smingpicmaker.smingList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoItem implements Serializable {
    public long videoId = 0;
    public long listId = 0;
    public String videoUrl = "";
    public String thumbFilename = "";
    public String videoTitle = "";
    public int showOrder = 0;
    public boolean isChecked = false;

    public boolean isYoutubeVideo() {
        return videoUrl.contains("youtu");
    }

    public static List<VideoItem> ConvertFrom(long listId, List<Map<String, String>> listUrlAndTitle) {
        List<VideoItem> listItem = new ArrayList<>();

        for (Map<String, String> titleAndUrl : listUrlAndTitle) {
            String videoTitle = titleAndUrl.get("title");
            String videoUrl = titleAndUrl.get("url");

            // Entries missing either key are skipped, so parser results with a null title are
            // dropped here; an empty title is kept.
            if (videoTitle == null || videoUrl == null) {
                continue;
            }
            VideoItem item = new VideoItem();

            item.listId = listId;
            item.videoTitle = videoTitle;
            item.videoUrl = ConvertToMobileUrl(videoUrl);
            listItem.add(item);
        }
        return listItem;
    }

    private static String ConvertToMobileUrl(String url) {
        if (url.contains("youtube.com/v/") || url.contains("youtube.com/embed")) {
            // Embed and /v/ links keep only the id after the last slash, so a URL ending
            // /embed/abc123 becomes a mobile watch URL with v=abc123. Other matched hosts just get
            // their host prefix swapped. M: music ids match none of the cases and pass through
            // unchanged.
            int lastSlashIdx = url.lastIndexOf('/');

            if (lastSlashIdx == -1) {
                return url;
            }
            String value =  url.substring(lastSlashIdx + 1);
            url = "https://m.youtube.com/watch?v=" + value;
        } else if (url.contains("www.youtube")) {
            url = url.replace("www.youtube", "m.youtube");
        } else if (url.contains("//tv.naver")) {
            url = url.replace("//tv.naver", "//m.tv.naver");
        }
        return url;
    }
}
