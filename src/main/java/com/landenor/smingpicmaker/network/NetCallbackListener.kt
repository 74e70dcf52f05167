package com.landenor.smingpicmaker.network

/**
 * Passed to NetManager.call, which hands it to NetCallback.
 */
fun interface NetCallbackListener {
    /**
     * @param isSuccess 성공, 실패 여부
     * @param data 응답 데이터
     * @param code 응답코드
     */
    fun onResponse(isSuccess: Boolean, data: Any?, code: Int)
}
