/*
 * Retrofit POST calls that report a comment, a schedule or a link, each sent as a JSON body of its
 * own parameter type.
 */
package com.landenor.smingpicmaker.dukcheduler.api

import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.dukcheduler.data.ReportCommentParam
import com.landenor.smingpicmaker.dukcheduler.data.ReportLinkParam
import com.landenor.smingpicmaker.dukcheduler.data.ReportScheduleParam

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * All three answers are a String inside CommonResponse, and each call stays unstarted until it is
 * executed or enqueued.
 */
interface DukReportService {
    // 댓글 신고
    @POST("report/comment")
    fun reportComment(@Body param: ReportCommentParam): Call<CommonResponse<String>>

    // 일정 신고
    @POST("report/schedule")
    fun reportSchedule(@Body param: ReportScheduleParam): Call<CommonResponse<String>>

    // 링크 신고
    @POST("report/link")
    fun reportLink(@Body param: ReportLinkParam): Call<CommonResponse<String>>
}
