/*
 * Retrofit calls to block a user, list a user's blocks and lift a block, all carrying
 * UserBlockParam.
 */
package com.landenor.smingpicmaker.dukcheduler.api

import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.UserBlockParam

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Unblocking is a DELETE with a JSON body, which needs the generic HTTP annotation with hasBody
 * true because the plain DELETE annotation cannot carry a body.
 */
interface DukBlockService {
    // 유저 차단
    @POST("block")
    fun blockUser(
        @Body param: UserBlockParam
    ): Call<CommonResponse<String>>

    // 차단 목록 조회
    @GET("block/{userId}")
    fun getUserBlockList(
        @Path("userId") userId: Int
    ): Call<CommonResponse<List<UserBlockParam>>>

    // 유저 차단 해제
    @HTTP(method = "DELETE", path = "block", hasBody = true)
    fun unblockUser(
        @Body param: UserBlockParam
    ): Call<CommonResponse<Any>>
}
