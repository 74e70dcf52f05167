/*
 * Declares Retrofit calls for artists: registering one, changing its profile, reading one artist's
 * settings and listing artists for a user. Registration and profile change are multipart requests
 * with an image part and a JSON part named data, and every method returns an unstarted Call
 * wrapped in CommonResponse.
 */
package com.landenor.smingpicmaker.dukcheduler.api

import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.ArtistSettingsInfo
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Both multipart methods take a non-null image part, so neither request can be built without an
 * image.
 */
interface DukArtistService {
    // 아티스트 등록
    @Multipart
    @POST("artist")
    fun postNewArtist(
        @Part image: MultipartBody.Part,
        @Part("data") jsonBody: RequestBody
    ): Call<CommonResponse<String>>

    // 아티스트 개별(다중 설정) 조회
    @GET("artist/settings/{artistId}")
    fun getArtistSettingsInfo(
        @Path("artistId") artistId: Int
    ): Call<CommonResponse<ArtistSettingsInfo>>

    // 아티스트 정보 변경
    @Multipart
    @PUT("artist/settings/{artistId}")
    fun changeArtistProfile(
        @Path("artistId") artistId: Int,
        @Part image: MultipartBody.Part,
        @Part("data") jsonBody: RequestBody
    ): Call<CommonResponse<Any>>

    // 아티스트 전체(개별 일정) 목록 조회
    @GET("artist/{userId}")
    fun getAllArtistList(
        @Path("userId") userId: Int
    ): Call<CommonResponse<List<ArtistParam>>>
}
