/*
 * Holds one comment that Gson reads from upper-case JSON keys, with its ids, writer, text and
 * write time.
 */
package com.landenor.smingpicmaker.dukcheduler.data

import com.google.gson.annotations.SerializedName

/**
 * profileImg is the only field declared nullable; wrDtm stays a raw string and isBanned an Int.
 */
data class CommentResult(
    @SerializedName("COMMENT_ID") val commentId: Int,
    @SerializedName("SCHEDULE_ID") val scheduleId: Int,
    @SerializedName("WRITER_ID") val writerId: Int,
    @SerializedName("WRITER_NM") val writerNm: String,
    @SerializedName("PROFILE_IMG") val profileImg: String?,
    @SerializedName("COMMENT_CNTN") val commentCntn: String,
    @SerializedName("WR_DTM") val wrDtm: String,
    @SerializedName("IS_BANNED") val isBanned: Int
)
