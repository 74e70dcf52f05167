/*
 * Retrofit interface for the event endpoints: a GET that returns the event list, and a multipart
 * POST that sends one image part plus a JSON "data" part.
 */
package com.landenor.smingpicmaker.sming_event

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface SmingEventService {
    @GET("smingpicmaker/smingevent/list")
    fun getSmingEventList(): Call<List<SmingEventItem>>

    @Multipart
    @POST("smingpicmaker/smingevent")
    fun uploadSmingEventItem(@Part imgPart: MultipartBody.Part, @Part("data") data: RequestBody): Call<ResponseBody>
}
