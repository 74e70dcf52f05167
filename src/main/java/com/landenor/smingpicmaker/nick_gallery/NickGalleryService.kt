/*
 * Declares the Retrofit endpoints of the nick gallery server, resolved against the base URL given
 * to NetManager.createService. Write calls for likes, uploads and comments send a prebuilt JSON
 * RequestBody and return the raw ResponseBody, which callers must read themselves. The two GET
 * calls return typed lists that the converter of the Retrofit instance produces.
 */
package com.landenor.smingpicmaker.nick_gallery

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface NickGalleryService {

    @POST("like")
    fun doLikeNickItem(@Body jsonBody: RequestBody): Call<ResponseBody>

    /**
     * Sends a multipart request. The image part carries its own headers, and the JSON goes in a
     * part named "data".
     */
    @Multipart
    @POST("nick")
    fun uploadNickItem(
        @Part image: MultipartBody.Part,
        @Part("data") jsonBody: RequestBody
    ): Call<ResponseBody>

    @HTTP(method = "DELETE", path = "like", hasBody = true)
    fun undoLikeNickItem(@Body jsonBody: RequestBody): Call<ResponseBody>

    /**
     * NickGalleryListLoader passes its item count as position.
     */
    @GET("nick")
    fun getNickList(
        @Query("keyword") keyword: String,
        @Query("position") position: Int
    ): Call<List<NickGalleryItem>>

    @POST("comment")
    fun submitComment(@Body jsonBody: RequestBody): Call<ResponseBody>

    @HTTP(method = "DELETE", path = "comment", hasBody = true)
    fun deleteComment(@Body jsonBody: RequestBody): Call<ResponseBody>

    /**
     * The parameter wsId is sent as the "nickId" query value.
     */
    @GET("comment")
    fun getCommentList(@Query("nickId") wsId: Int): Call<List<NickGalleryComment>>
}
