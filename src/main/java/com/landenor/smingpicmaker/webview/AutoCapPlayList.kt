/*
 * Walks a fixed video list in order, one item per call, and remembers the last item returned;
 * after the end nothing repeats until the index is reset.
 */
package com.landenor.smingpicmaker.webview

import com.landenor.smingpicmaker.sming_list.VideoItem

/**
 * 自動キャプチャー・再生リスト管理
 * （同じものは#resetPlayIndexを先頭に戻すまでリターンしない）
 */
internal class AutoCapPlayList(private val itemList: List<VideoItem>) {
    private var currPlayIdx = 0

    var currentItem: VideoItem
        private set

    init {
        // An empty list throws here; before the first getNextItem call, currentItem already holds
        // the first entry.
        currentItem = itemList[0]
    }

    /** 再生が終わっていればfalse */
    fun hasNextItem(): Boolean {
        return currPlayIdx < itemList.size
    }

    /**
     * Call only while hasNextItem is true.
     */
    fun getNextItem(): VideoItem {
        currentItem = itemList[currPlayIdx]

        currPlayIdx++
        return currentItem
    }

    fun resetPlayIndex() {
        currPlayIdx = 0
    }
}
