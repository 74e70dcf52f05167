/*
 * Holds one comment on a gallery picture as Gson reads it from upper-case JSON keys, and turns its
 * stored write time into relative time-span text.
 */
package com.landenor.smingpicmaker.nickGallery

import com.google.gson.annotations.SerializedName
import com.landenor.smingpicmaker.util.MyDateTimeUtil

data class NickGalleryComment(
    /*
    * 댓글 고유아이디
    * */
    @SerializedName("COMMENT_ID")
    val commentId: Int,
    /*
    * 그림 고유아이디
    * */
    @SerializedName("NICK_ID")
    val nickId: Int,
    /*
    * 작성자 기기 고유아이디
    * */
    @SerializedName("WRITER_UUID")
    val writerUUID: String,
    /*
    * 작성자명
    * */
    @SerializedName("WRITER_NM")
    val writerName: String,
    /*
    * 댓글 패스워드
    * */
    @SerializedName("PASSWORD")
    var password: String,
    /*
    * 댓글내용
    * */
    @SerializedName("COMMENT_CNTN")
    val commentCntn: String,
    /*
    * 댓글 작성일
    * */
    @SerializedName("WR_DTM")
    val writeDate: String
)
{
    /**
     * Passes writeDate unchanged, so the server's date string must match what
     * MyDateTimeUtil.getTimeSpanTextFromNow parses.
     */
    fun getSpanFormDate(): String
    {
        return MyDateTimeUtil.getTimeSpanTextFromNow(writeDate)
    }
}
