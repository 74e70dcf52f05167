/*
 * Maps one follower record from JSON through Gson keys: user id, nickname and an optional profile
 * image.
 */
package com.landenor.smingpicmaker.dukcheduler.data

import com.google.gson.annotations.SerializedName

data class FollowerParam(
    @SerializedName("USER_ID")
    val userId: Int,

    @SerializedName("NICKNAME")
    val nickname: String,

    @SerializedName("PROFILE_IMG")
    val profile : String?
)
