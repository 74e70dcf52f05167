/*
 * Sends one nick gallery item to the server as a multipart request, with the image file as the
 * NICK_IMAGE part and the item serialized by Gson as a JSON part. Retrofit runs the call
 * asynchronously. The result reaches the caller only through RequestResultListener, as a success
 * flag and a message ready to show to the user.
 */
package com.landenor.smingpicmaker.nickGallery

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Nick gallery item 전송을 담당한다.
 */
class NickGalleryUploader(private val context: Context) {
    /**
     * Called once per upload, from either onResponse or onFailure.
     */
    interface RequestResultListener {
        fun onRequestDone(isSuccess: Boolean, message: String)
    }

    fun uploadNickGalleryItem(nick: NickGalleryItem, imageFile: File, listener: RequestResultListener) {
        val reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile)
        val body = MultipartBody.Part.createFormData("NICK_IMAGE", imageFile.getName(), reqFile)

        // Serialized with Gson, so the JSON field names follow the item's property names.
        val data = Gson().toJson(nick)
        val nickJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)

        // Create retrofit instance
        val retrofit = Retrofit.Builder()
            .baseUrl(NickGalleryUrl.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // A new Retrofit instance is built for every upload.
        val service = retrofit.create(NickGalleryService::class.java)
        val call = service.uploadNickItem(body, nickJson)

        // On Android, Retrofit delivers these callbacks on the main thread by default, so the
        // listener may touch views.
        call.enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                var resultMsg : String?
                if (response.isSuccessful) {
                    resultMsg = context.getString(R.string.msg_nick_register_success)
                }
                else {
                    // A non-2xx reply counts as a failure, and the status code is appended to the
                    // message; for example, 500 ends in " response code: 500".
                    resultMsg = context.getString(R.string.msg_fail_to_nick_register) + " response code: " + response.code()
                }

                listener.onRequestDone(response.isSuccessful, resultMsg)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // When the device is offline, the failure is not reported to Crashlytics, and the
                // user sees the disconnection message instead.
                val isOnline = C.IsOnline(context)
                if (isOnline) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }

                val resMessage = if (isOnline) R.string.msg_fail_to_nick_register
                        else R.string.label_internet_disconnnect_detail
                val message = context.getString(resMessage)

                listener.onRequestDone(false, message)
            }
        })
    }
}
