/*
 * Callbacks a settings screen uses to report changes to flip size, thumbnail display type, image
 * sort order and image filtering.
 */
package com.landenor.smingpicmaker.fragments

interface SettingsChangedListener {
    /// 反転サイズ設定が変更になった時
    fun flipSizeChanged(newSize: Int)

    /// サムネイル表示形式が変更になった時
    fun thumbnailDspTypeChanged(newType: Int)

    /// 画像のSortOrderが変更になった時
    fun imageSortOrderChanged(newSortOrder: Int)

    /// 画像のフィルタリング設定が変更になった時
    fun imageFilteringChanged(useFiltering: Boolean)
}
