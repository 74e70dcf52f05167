/*
 * Retrofit calls for user accounts: joining, logging in, leaving, changing nickname, password and
 * profile image, reading a profile, toggling three kinds of push notification and updating the
 * push token. Join sends a multipart request whose image part may be null, so an account can be
 * created without a picture, while the JSON data part is always required. Every call except join
 * and login takes the user id as a path segment.
 */
package com.landenor.smingpicmaker.dukcheduler.api

import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.JoinResultParam
import com.landenor.smingpicmaker.dukcheduler.data.LoginParam
import com.landenor.smingpicmaker.dukcheduler.data.LoginResultParam
import com.landenor.smingpicmaker.dukcheduler.data.NicknameChangeParam
import com.landenor.smingpicmaker.dukcheduler.data.NicknameChangeResultParam
import com.landenor.smingpicmaker.dukcheduler.data.PasswordChangeParam
import com.landenor.smingpicmaker.dukcheduler.data.PasswordChangeResultParam
import com.landenor.smingpicmaker.dukcheduler.data.TokenChangeParam

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * The three push switches are form-encoded PUTs that each send a single String field, pushYn;
 * nickname, password and token updates send JSON bodies instead. Unlike join, updateProfileImage
 * needs a non-null image part. Leaving the service and deleting the profile image both answer with
 * a Long inside CommonResponse.
 */
interface DukUserService {
    // 회원 가입
    @Multipart
    @POST("user/join")
    fun doMembershipJoin(
        @Part image: MultipartBody.Part?,
        @Part("data") jsonBody: RequestBody
    ): Call<CommonResponse<JoinResultParam>>

    // 로그인
    @POST("user/login")
    fun doLogin(@Body loginParam: LoginParam): Call<CommonResponse<LoginResultParam>>

    // 회원 탈퇴
    @DELETE("user/{userId}")
    fun exitService(@Path("userId") userId: Int): Call<CommonResponse<Long>>

    // 닉네임 수정
    @PUT("user/nickname/{userId}")
    fun changeNickname(
        @Path("userId") userId: Int,
        @Body param: NicknameChangeParam
    ): Call<CommonResponse<NicknameChangeResultParam>>

    // 비밀번호 변경
    @PUT("user/password/{userId}")
    fun changePassword(
        @Path("userId") userId: Int,
        @Body param: PasswordChangeParam
    ): Call<CommonResponse<PasswordChangeResultParam>>

    // 프로필 업로드 혹은 변경
    @Multipart
    @PUT("user/profile/{userId}")
    fun updateProfileImage(
        @Path("userId") userId: Int,
        @Part image: MultipartBody.Part
    ): Call<CommonResponse<String>>

    // 프로필 삭제
    @DELETE("user/profile/{userId}")
    fun deleteProfileImage(
        @Path("userId") userId: Int
    ): Call<CommonResponse<Long>>

    // user 개별 조회
    @GET("user/{userId}")
    fun getUserProfile(
        @Path("userId") userId: Int
    ): Call<CommonResponse<String>>

    // 커멘트 푸시 여부 설정
    @FormUrlEncoded
    @PUT("user/commentpush/{userId}")
    fun changeCommentPushYn(
        @Path("userId") userId: Int,
        @Field("pushYn") pushYn: String
    ): Call<CommonResponse<String>>

    // 일정 푸시 여부 설정
    @FormUrlEncoded
    @PUT("user/schedulepush/{userId}")
    fun changeSchedulePushYn(
        @Path("userId") userId: Int,
        @Field("pushYn") pushYn: String
    ): Call<CommonResponse<String>>

    // 링크 푸시 여부 설정
    @FormUrlEncoded
    @PUT("user/linkpush/{userId}")
    fun changeLinkPushYn(
        @Path("userId") userId: Int,
        @Field("pushYn") pushYn: String
    ): Call<CommonResponse<String>>

    // 토큰 변경
    @PUT("user/token/{userId}")
    fun updateFCMToken(
        @Path("userId") userId: Int,
        @Body param: TokenChangeParam
    ): Call<CommonResponse<Any>>
}
