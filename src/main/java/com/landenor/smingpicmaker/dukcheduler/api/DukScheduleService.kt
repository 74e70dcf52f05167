package com.landenor.smingpicmaker.dukcheduler.api

import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * yearMonth is a plain string path segment, so its format must match what the server expects.
 * modifySchedule puts no schedule id in the path, so the schedule is identified only by what
 * travels in the parts. The image part may be null, and then no image part is sent.
 */
interface DukScheduleService {
    // 일정 등록
    @Multipart
    @POST("schedule")
    fun postNewSchedule(
        @Part image: MultipartBody.Part?,
        @Part("data") jsonBody: RequestBody
    ): Call<CommonResponse<String>>

    // 일정 수정
    @Multipart
    @PUT("schedule")
    fun modifySchedule(
        @Part image: MultipartBody.Part?,
        @Part("data") jsonBody: RequestBody
    ): Call<CommonResponse<String>>

    // 일정 삭제
    @DELETE("schedule/{scheduleId}")
    fun deleteSchedule(
        @Path("scheduleId") scheduleId: Int
    ): Call<CommonResponse<Int>>

    // 특정 아티스트의 일정 조회
    @GET("schedule/{artistId}/{yearMonth}")
    fun getArtistScheduleList(
        @Path("artistId") artistId: Int,
        @Path("yearMonth") yearMonth: String,
        @Query("userId") userId: Int
    ): Call<CommonResponse<List<ScheduleItem>>>
}
