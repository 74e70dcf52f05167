package com.landenor.smingpicmaker.dukcheduler.data

import com.google.gson.annotations.SerializedName

/**
 * 차단 유저 정보
 */
data class UserBlockParam
(
    /**
     * 사용자 ID
     */
    @SerializedName(value = "USER_ID")
    val userId : Int,

    /**
     * 차단 사용자 ID
     */
    @SerializedName(value = "BLOCKED_USER_ID")
    val blockedUserId : Int = 0,

    /**
     * 차단 사용자 이름
     */
    @SerializedName(value = "BLOCKED_USER_NAME")
    val blockedUserName : String = "",

    /**
     * 차단 날짜
     */
    @SerializedName(value = "BLOCK_DATE")
    val blockDate : String = "",

    /**
     * 차단 사용자 이미지
     */
    @SerializedName(value = "BLOCKED_USER_PROFILE")
    val blockedUserProfile : String = ""
)
