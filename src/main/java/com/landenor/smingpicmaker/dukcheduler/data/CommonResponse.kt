package com.landenor.smingpicmaker.dukcheduler.data

/**
 * Wraps any payload type E beside a status code and message.
 */
data class CommonResponse<E>(
    var status: Int, // 상태코드
    var message: String, // 상태 메세지
    var data: E
)
