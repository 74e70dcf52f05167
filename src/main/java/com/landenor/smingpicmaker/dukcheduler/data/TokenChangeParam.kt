package com.landenor.smingpicmaker.dukcheduler.data

/**
 * FCM 토큰 변경 파라미터
 */
data class TokenChangeParam
(
    val fcmToken : String = ""
)
