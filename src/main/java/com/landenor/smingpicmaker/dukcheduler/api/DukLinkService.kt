/*
 * Retrofit calls that add a link to a schedule, list a schedule's links for a given user and
 * delete a link by its id.
 */
package com.landenor.smingpicmaker.dukcheduler.api

import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.DukLinkParam

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Adding a link sends DukLinkParam as the JSON body, and the list returns that same type; schedule
 * 7 viewed by user 2 is requested as link/7?userId=2.
 */
interface DukLinkService {
    // 링크 추가
    @POST("link")
    fun postDukLink(
        @Body linkParam: DukLinkParam
    ): Call<CommonResponse<Any>>

    // 일정에 해당하는 등록된 링크 목록 조회
    @GET("link/{scheduleId}")
    fun getDukLinkList(
        @Path("scheduleId") scheduleId: Int,
        @Query("userId") userId: Int
    ): Call<CommonResponse<List<DukLinkParam>>>

    // 등록된 링크 삭제
    @DELETE("link/{linkId}")
    fun deleteDukLink(
        @Path("linkId") linkId: Int
    ): Call<CommonResponse<Any>>
}
