/*
 * Uploads a new artist entry as a multipart request. The image file goes in the ATTACH_IMAGE part,
 * and the ArtistParam, serialized by Gson, goes in a JSON part. The call is built from
 * DukArtistService at DukchedulerUrl.baseUrl and handed to NetManager.call. Its
 * NetCallbackListener reduces the outcome to a success flag and a localized message for
 * RequestResultListener, so the server's data and status never reach the caller.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.app.Activity

import com.google.gson.Gson
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dukcheduler.api.DukArtistService
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call

class NewArtistUploader (private val activity: Activity) {

    fun interface RequestResultListener {
        fun onRequestDone(isSuccess: Boolean, message: String)
    }

    fun uploadNewArtistItem(artistItem: ArtistParam, imageFile: File, listener: RequestResultListener) {
        // The file is sent with the generic multipart/form-data media type, not a type derived
        // from its extension.
        val imgFileRB = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), imageFile)
        val imgFile = MultipartBody.Part.createFormData("ATTACH_IMAGE", imageFile.name, imgFileRB)

        val jsonBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(artistItem))
        val artistService = NetManager.createService(DukArtistService::class.java, DukchedulerUrl.baseUrl)
        val call: Call<CommonResponse<String>> = artistService.postNewArtist(imgFile, jsonBody)
        val callbackListener = NetCallbackListener { isSuccess, data, status ->
            when(isSuccess) {
                true -> {
                    // A success calls listener as a success, whether or not data is null.
                    listener.onRequestDone(true, activity.getString(R.string.msg_nick_register_success))
                }
                else -> {
                    // Every failure maps to this same string resource, whatever its status or
                    // server message, including transport errors with status -1.
                    listener.onRequestDone(false, activity.getString(R.string.fail_to_request_artist))
                }
            }
        }
        NetManager.call(activity, call, callbackListener)
    }
}
