/*
 * Retrofit calls for follow relations: following an artist, listing who follows an artist, listing
 * the artists a user follows, and unfollowing. Adding and removing a follow both send the same
 * FollowParam body, so one object built by the caller can serve both.
 */
package com.landenor.smingpicmaker.dukcheduler.api

import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.FollowParam
import com.landenor.smingpicmaker.dukcheduler.data.FollowerParam

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * deleteFollower uses the HTTP annotation with hasBody true because its DELETE must carry the
 * FollowParam body. getMyFollowerList returns ArtistParam items, not FollowerParam.
 */
interface DukFollowerService {
    // 팔로우 추가
    @POST("follower")
    fun addToFollowerList(@Body followParam: FollowParam): Call<CommonResponse<Any>>

    // 아티스트를 팔로우 중인 사람 목록 조회
    @GET("follower/artist/{artistId}")
    fun getArtistFollowerList(@Path("artistId") artistId: Int, @Query("userId") userId:Int): Call<CommonResponse<List<FollowerParam>>>

    // 내가 팔로우 중인 아티스트 목록 조회
    @GET("follower/{userId}")
    fun getMyFollowerList(@Path("userId") userId: Int): Call<CommonResponse<List<ArtistParam>>>

    // 팔로우 목록 삭제
    @HTTP(method = "DELETE", path = "follower", hasBody = true)
    fun deleteFollower(@Body followParam: FollowParam): Call<CommonResponse<Any>>
}
