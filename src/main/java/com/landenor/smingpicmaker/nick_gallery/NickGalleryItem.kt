/*
 * Holds one gallery post as read from JSON through Gson's field names and passed on as a
 * Serializable, and derives its image URL and hashtag strings from the stored fields.
 */
package com.landenor.smingpicmaker.nick_gallery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NickGalleryItem : Serializable {
    companion object {
        /**
         * Computed once for the class and put in front of each image file name.
         */
        private val IMAGE_BASE_URL = NickGalleryUrl.getEventImageBaseUrl()
    }

    @SerializedName("NICK_ID")
    var nickId = 0

    @SerializedName("IMG_FILENAME")
    var imgFilename: String? = null

    @SerializedName("KEYWORD")
    var keyword: String? = null

    @SerializedName("CONTENT")
    var content: String? = null

    @SerializedName("WRITER_UUID")
    var writerUUID: String? = null

    @SerializedName("LIKE_COUNT")
    var likeCount = 0

    @SerializedName("COMMENT_COUNT")
    var commentCount = 0

    @SerializedName("LS_CHG_DTM")
    var lsChgDtm: String? = null

    // true でいいねしたことがある投稿
    @Transient
    var isLike = false

    /**
     * 該当投稿のイメージURLを取得する
     */
    fun getImageUrl(): String {
        // imgFilename must be non-null here, or the `!!` throws.
        return IMAGE_BASE_URL + imgFilename!!
    }

    /**
     * Gson fills this from the DEL_YN field.
     */
    @SerializedName("DEL_YN")
    var delYn = 0

    /**
     * ギャラリーリスト近くに表示するメインキーワードを取得する
     */
    val representKeyword: String
        get() {
            // For "cat|dog" this gives "＃cat"; with a null keyword it gives only "＃".
            var keyword = "＃"
            if (null != this.keyword) {
                val keywords = (this.keyword as String).split("|")
                keyword += if (keywords.isEmpty()) {
                    ""
                } else {
                    keywords[0]
                }
            }
            return keyword
        }

    /**
     * すべてのキーワードを連結した文字列を取得する
     */
    fun getAllKeyword(): String {
        // For "cat|dog" this gives "＃cat ＃dog " with a trailing space; a null keyword gives "＃".
        var keyword = "＃"
        if (null != this.keyword) {
            val keywords = (this.keyword as String).split("|")
            keyword = ""
            for (key in keywords) {
                keyword += "＃$key "
            }
        }
        return keyword
    }
}
