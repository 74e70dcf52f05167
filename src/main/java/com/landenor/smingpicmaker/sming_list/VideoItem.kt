/*
 * Holds one entry of a list, video or audio, as a Serializable bean with mutable default fields,
 * and builds entries from parsed title/URL maps. convertFrom skips any map that lacks either key.
 * It tags each new item with the given list id and stores its URL after passing it through
 * convertToMobileUrl.
 */
package com.landenor.smingpicmaker.sming_list

import java.io.Serializable

/**
 * 스밍 목록 하위 아이템(비디오 또는 오디오)
 */
class VideoItem: Serializable {
    var videoId = 0L
    var listId: Long = 0
    var videoUrl = ""
    var thumbFilename = ""
    var videoTitle = ""
    var showOrder = 0
    var isChecked = false

    /**
     * This is a substring test, so any URL containing youtu counts, including both youtube.com and
     * youtu.be links.
     */
    val isYoutubeVideo: Boolean
        get() = videoUrl.contains("youtu")

    companion object {
        private fun convertToMobileUrl(originUrl: String): String = when {
            originUrl.contains("youtube.com/v/") ||
                    originUrl.contains("youtube.com/embed") -> {
                val lastSlashIndex = originUrl.lastIndexOf('/')
                if (lastSlashIndex != -1) {
                    val slicedUrl = originUrl.substring(lastSlashIndex + 1)
                    "https://m.youtube.com/watch?v=$slicedUrl"
                } else originUrl
            }
            originUrl.contains("www.youtube") ->
                originUrl.replace("www.youtube", "m.youtube")
            originUrl.contains("//tv.naver") ->
                originUrl.replace("//tv.naver", "//m.tv.naver")
            else -> originUrl
        }

        fun convertFrom(listId: Long, data: List<Map<String, String?>>): List<VideoItem>
                = mutableListOf<VideoItem>().apply {
                    for (map in data) {
                        // A null or missing title or url skips the entry, so the result can be
                        // shorter than the input.
                        val title = map["title"] ?: continue
                        val url = map["url"] ?: continue
                        val item = VideoItem()
                        item.listId = listId
                        item.videoTitle = title
                        item.videoUrl = convertToMobileUrl(url)
                        add(item)
                    }
                }
    }


}
