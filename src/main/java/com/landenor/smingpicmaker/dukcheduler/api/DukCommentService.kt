/*
 * Retrofit calls for schedule comments: posting one as a JSON body, listing a schedule's comments
 * and deleting one by its id.
 */
package com.landenor.smingpicmaker.dukcheduler.api

import com.landenor.smingpicmaker.dukcheduler.data.CommentParam
import com.landenor.smingpicmaker.dukcheduler.data.CommentResult
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The list request puts scheduleId in the path and userId in the query string, so schedule 5
 * viewed by user 3 becomes comment/5?userId=3.
 */
interface DukCommentService {
    // 댓글 전송
    @POST("comment")
    fun postComment(
        @Body commentParam: CommentParam
    ): Call<CommonResponse<Any>>


    // 댓글 리스트 조회
    @GET("comment/{scheduleId}")
    fun getCommentList(
        @Path("scheduleId") scheduleId: Int,
        @Query("userId") userId: Int
    ): Call<CommonResponse<List<CommentResult>>>

    // 댓글 삭제
    @DELETE("comment/{commentId}")
    fun deleteComment(
        @Path("commentId") commentId: Int
    ): Call<CommonResponse<Any>>
}
