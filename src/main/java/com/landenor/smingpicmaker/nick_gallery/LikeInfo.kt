/*
 * Gson-mapped pair of a NICK_ID number and a UUID string.
 */
package com.landenor.smingpicmaker.nick_gallery

import com.google.gson.annotations.SerializedName

data class LikeInfo (
    @SerializedName("NICK_ID")
    val nickId: Int,
    @SerializedName("UUID")
    val uuid: String
)
