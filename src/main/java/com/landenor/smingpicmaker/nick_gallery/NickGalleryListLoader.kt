/*
 * Fetches the nick gallery list from the server asynchronously and reports every outcome through
 * one listener call. requestNickGalleryItems builds a NickGalleryService through NetManager, calls
 * getNickList and enqueues it. The Retrofit callback turns a success, an HTTP error, an empty body
 * or a transport failure into a single onNickListLoadFinish call with a list, an optional message
 * and an alert flag. The context is used only to read string resources and to check connectivity.
 */
package com.landenor.smingpicmaker.nick_gallery

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.network.NetManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NickGalleryListLoader(private val context: Context) {



    /**
     * Gets exactly one call per request. On any error the list is empty. showAlert is true only on
     * the onFailure path, and false for HTTP error responses.
     */
    fun interface NickItemLoadListener {
        fun onNickListLoadFinish(nickItemList: List<NickGalleryItem>, errMsg: String?, showAlert: Boolean)
    }



    /**
     * itemCount is sent as the "position" query parameter of getNickList.
     */
    fun requestNickGalleryItems(keyword: String, itemCount: Int, completeListener: NickItemLoadListener) {

        val retrofit = NetManager.createService(NickGalleryService::class.java, NickGalleryUrl.baseUrl)

        retrofit.getNickList(keyword, itemCount)
            .enqueue(object: Callback<List<NickGalleryItem>>{
                override fun onResponse(call: Call<List<NickGalleryItem>>, response: Response<List<NickGalleryItem>>) {
                    // A non-2xx status returns an empty list with the generic failure message,
                    // without an alert.
                    if (!response.isSuccessful) {
                        completeListener.onNickListLoadFinish(
                            ArrayList(),
                            context.getString(R.string.msg_fail_nick_gallery_list),
                            false
                        )
                        return
                    }

                    // body가 없다면 빈 목록을 전달한다.
                    val items = response.body()
                    if (items == null) {
                        completeListener.onNickListLoadFinish(ArrayList(), null, false)
                        return
                    }

                    completeListener.onNickListLoadFinish(items, null, false)
                }

                // This runs when no HTTP response was produced, for example on a network error or
                // a conversion error. The exception goes to Crashlytics only while the device
                // reports being online. When offline, the user gets the disconnect message
                // instead.
                override fun onFailure(call: Call<List<NickGalleryItem>>, t: Throwable) {
                    val isOnline = C.isOnline(context)

                    if (isOnline)
                        FirebaseCrashlytics.getInstance().recordException(t)

                    val msgId =
                        if (isOnline) R.string.msg_fail_nick_gallery_list
                        else R.string.label_internet_disconnect_detail

                    completeListener.onNickListLoadFinish(
                        ArrayList(),
                        context.getString(msgId),
                        true
                    )
                }
            }
            )
    }
}
