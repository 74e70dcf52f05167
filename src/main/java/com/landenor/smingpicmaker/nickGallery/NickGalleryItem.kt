/*
 * Maps one gallery entry from server JSON by Gson field names and derives display strings from it.
 * Keywords arrive as one pipe-separated string. For "a|b", representKeyword gives "＃a", and a null
 * keyword gives a lone "＃".
 */
package com.landenor.smingpicmaker.nickGallery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NickGalleryItem : Serializable {
    companion object {
        private val IMAGE_BASE_URL = NickGalleryUrl.eventImageBaseUrl
    }

    @SerializedName("NICK_ID")
    var nickId = 0
    @SerializedName("IMG_FILENAME")
    var imgFilename: String? = null
    @SerializedName("KEYWORD")
    var keyword: String? = null
    @SerializedName("CONTENT")
    var content: String? = null
    @SerializedName("LIKE_COUNT")
    var likeCount = 0
    @SerializedName("COMMENT_COUNT")
    var commentCount = 0
    @SerializedName("WRITER_UUID")
    var writerUUID: String? = null

    @Transient
    var isLike = false

    @SerializedName("DEL_YN")
    var delYn = 0
    @SerializedName("LS_CHG_DTM")
    var lsChgDtm: String? = null

    /**
     * Throws if imgFilename is null, so call it only on items whose file name the server filled.
     */
    val imageUrl: String
        get() = IMAGE_BASE_URL + imgFilename!!

    val representKeyword: String
        get() {
            val keywordArray = keyword?.split("|")
            return if (keywordArray != null) {
                if (keywordArray.isEmpty()) "＃"
                else "＃" + keywordArray[0]
            } else "＃"
        }

    /**
     * For "a|b" this yields "＃a ＃b " with a trailing space; a null keyword yields "＃".
     */
    val allKeyword: String
        get() {
            var result = "＃"

            val keywordArray = keyword?.split("|")
            if (keywordArray != null) {
                if (keywordArray.isEmpty())
                    return "＃"
                else {
                    result = ""
                    for (nickGalleryKeyword in keywordArray) {
                        result += "＃" + nickGalleryKeyword + " "
                    }
                }
            }
            return result
        }
}
