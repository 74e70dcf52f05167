/*
 * Uploads one event item as a multipart POST. The image file becomes the EV_IMAGE part, and Gson
 * serializes the item into the JSON data part. The call is built through NetManager against
 * SmingEventUrl's base URL and enqueued asynchronously. The listener gets a success flag and a
 * user-facing message built from the response, or a failure message that depends on whether the
 * device is online.
 */
package com.landenor.smingpicmaker.sming_event

import android.content.Context

import com.google.gson.Gson
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.CommonUtil

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SmingEventUploader(private val context: Context) {
    fun interface RequestResultListener {
        fun onRequestDone(isSuccess: Boolean, message: String)
    }

    fun uploadSmingEventItem(sei: SmingEventItem?, imageFile: File, listener: RequestResultListener) {
        // 이미지부분 파일 폼으로 변환
        val par = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), imageFile)
        val partImage = MultipartBody.Part.createFormData("EV_IMAGE", imageFile.name, par)

        // json형식으로 변환
        val data = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(sei))

        val service = NetManager.createService(SmingEventService::class.java, SmingEventUrl.getBaseUrl())
        service.uploadSmingEventItem(partImage, data).apply {
            this.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val respcode = response.code()
                    // Any non-2xx response counts as failure, and its code is appended to the
                    // message, e.g. "... response code: 500".
                    val succ = response.isSuccessful
                    val msg =
                        if (succ) context.getString(R.string.msg_sming_event_register_notice)
                        else context.getString(R.string.msg_fail_sming_event_register) + " response code: " + respcode

                    listener.onRequestDone(succ, msg)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // onFailure covers calls that got no response. The exception is logged only
                    // when the device is online; offline, the user sees the disconnected-internet
                    // message instead.
                    val isOnline = C.isOnline(context)
                    if (isOnline) CommonUtil.writeException(t)

                    val msg =
                        context.getString(if (isOnline) R.string.msg_fail_sming_event_register else R.string.label_internet_disconnect_detail)
                    listener.onRequestDone(false, msg)
                }
            })
        }
    }
}
