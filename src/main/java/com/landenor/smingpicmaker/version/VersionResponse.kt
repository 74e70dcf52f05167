package com.landenor.smingpicmaker.version

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this without calling the constructor, so a key missing from the JSON leaves its field
 * null, or false for askReview.
 */
data class VersionResponse(
    /** 최신 버전 */
    @SerializedName("version")
    var latestVersion: String?

    /** 최소 사용 버전 */
    , @SerializedName("minimum_usable_version")
    val minUsableVersion: String?

    //** 업데이트 매세지 */
    , @SerializedName("update_message")
    val updateMessage: String?

    //** 공지 버전 *//
    , @SerializedName("notice_version")
    val noticeVersion: Int?

    //** 공지 제목 *//
    , @SerializedName("notice_title")
    val noticeTitle: String?

    /** 공지 매세지 */
    , @SerializedName("notice_message")
    val noticeMessage: String?

    /** 리뷰 요청 여부 */
    , @SerializedName("ask_review")
    val askReview: Boolean
)
