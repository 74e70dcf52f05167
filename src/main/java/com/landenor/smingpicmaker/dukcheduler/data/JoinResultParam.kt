/*
 * Holds a join result: success, nickname and email checks, new user id, profile image and push
 * flags, keyed by property names.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class JoinResultParam(
    val isSuccess : Boolean,
    val isNicknameOk : Boolean,
    val isEmailOk : Boolean,
    val profileImage : String,
    val userId : Int,
    val schedulePushYn : String,
    val linkPushYn : String,
    val commentPushYn : String
)
