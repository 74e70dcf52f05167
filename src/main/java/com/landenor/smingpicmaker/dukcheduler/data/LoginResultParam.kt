/*
 * Immutable user record: identity and profile fields, three Yn strings, a ban flag and report
 * count; equality compares every field.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class LoginResultParam(
    val nickName: String,
    val email: String,
    val profileImage: String,
    val userId: Int,
    val schedulePushYn: String,
    val linkPushYn: String,
    val commentPushYn: String,
    val isBanned: Boolean,
    val reportCnt: Int
)
