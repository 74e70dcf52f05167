/*
 * Holds one gallery comment as Gson reads it from uppercase JSON keys, and passes its stored write
 * time to a shared date utility for display text.
 */
package com.landenor.smingpicmaker.nick_gallery

import com.google.gson.annotations.SerializedName
import com.landenor.smingpicmaker.util.MyDateTimeUtil

data class NickGalleryComment(
    @SerializedName("COMMENT_ID")
    val commentId: Int,

    @SerializedName("NICK_ID")
    val nickId: Int,

    @SerializedName("WRITER_UUID")
    val writerUUID: String,

    @SerializedName("WRITER_NM")
    val writerName: String,

    @SerializedName("PASSWORD")
    var password: String,

    @SerializedName("COMMENT_CNTN")
    val commentCntn: String,

    @SerializedName("WR_DTM")
    val writeDate: String
) {
    /**
     * Recomputed on each call from the raw writeDate string; the object caches nothing.
     */
    fun getSpanFormDate(): String = MyDateTimeUtil.getTimeSpanTextFromNow(writeDate)
}
