/*
 * Sends one gallery item to the server as a multipart request, with the image file in a
 * "NICK_IMAGE" part and the item serialized by Gson as a JSON body. The call runs asynchronously
 * through enqueue. The result is reported once through RequestResultListener, from either
 * onResponse or onFailure, as a success flag and a user-facing message.
 */
package com.landenor.smingpicmaker.nick_gallery

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.network.NetManager
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NickGalleryUploader(private val context: Context) {

    /**
     * Declared as a fun interface so callers can pass a Kotlin lambda, as the activity does.
     */
    fun interface RequestResultListener {
        fun onRequestDone(isSuccess: Boolean, message: String)
    }

    fun uploadNickGalleryItem(nick: NickGalleryItem, imageFile: File, listener: RequestResultListener) {
        //multipart data
        val reqFile = imageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The part name "NICK_IMAGE" and the file's own name are sent along with the bytes.
        val bodyMultipart = MultipartBody.Part.createFormData("NICK_IMAGE", imageFile.name, reqFile)

        //json data
        val bodyJson = Gson().toJson(nick).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val userService = NetManager.createService(
            NickGalleryService::class.java,
            NickGalleryUrl.baseUrl
        )

        userService.uploadNickItem(bodyMultipart, bodyJson).enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Any HTTP reply, including 4xx and 5xx, arrives here. A non-2xx reply adds its
                // code to the message, for example "... response code: 500".
                val message = if (response.isSuccessful)
                    context.getString(R.string.msg_nick_register_success)
                else {
                    context.getString(R.string.msg_fail_to_nick_register) +
                            " response code: ${response.code()}"
                }

                listener.onRequestDone(response.isSuccessful, message)
            }// onResponse

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // onFailure covers transport errors. The exception is recorded only when the
                // device is online, and an offline device instead shows the disconnected-internet
                // message.
                val connected = C.isOnline(context)

                if (connected)
                    FirebaseCrashlytics.getInstance().recordException(t)

                val message = context.getString(if (connected) R.string.msg_fail_to_nick_register
                else R.string.label_internet_disconnect_detail)

                listener.onRequestDone(false, message)
            }//onFailure
        })
    }
}
