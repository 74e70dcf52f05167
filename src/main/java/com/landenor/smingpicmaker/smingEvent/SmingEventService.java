/*
 * Declares the server endpoints that Retrofit turns into calls, with paths resolved against the
 * base URL given to the builder. One GET returns the event list as Gson-mapped items. One
 * multipart POST uploads an event as a file part plus a data part.
 */
package com.landenor.smingpicmaker.smingEvent;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface SmingEventService {

    // 전체 스밍 이벤트 목록 조회
    @GET("smingpicmaker/smingevent/list")
    Call<List<SmingEventItem>> getSmingEventList();

    // 스밍 이벤트 업로드
    @Multipart
    @POST("smingpicmaker/smingevent")
    Call<ResponseBody> uploadSmingEventItem(@Part MultipartBody.Part multiPart, @Part("data") RequestBody body);

}
