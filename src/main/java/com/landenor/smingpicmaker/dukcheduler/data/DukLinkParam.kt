/*
 * Holds one link entry mapped from JSON by Gson, using the upper-case keys named in each
 * SerializedName, and ties it to a schedule and its writer.
 */
package com.landenor.smingpicmaker.dukcheduler.data

import com.google.gson.annotations.SerializedName

/**
 * Only profileImg is declared nullable, and linkType and isBanned are plain integers rather than
 * DukLinkType or Boolean.
 */
data class DukLinkParam(
    @SerializedName("LINK_ID")
    val linkId: Int,

    @SerializedName("SCHEDULE_ID")
    val scheduleId : Int,

    @SerializedName("LINK_TYPE")
    val linkType : Int,

    @SerializedName("LINK_TITLE")
    val linkTitle : String,

    @SerializedName("LINK_URL")
    val linkUrl : String,

    @SerializedName("WRITER_ID")
    val writerId : Int,

    @SerializedName("WRITER_NM")
    val writerNm : String,

    @SerializedName("PROFILE_IMG")
    val profileImg : String?,

    @SerializedName("WR_DTM")
    val wrDtm : String,

    @SerializedName("IS_BANNED")
    val isBanned : Int
)
