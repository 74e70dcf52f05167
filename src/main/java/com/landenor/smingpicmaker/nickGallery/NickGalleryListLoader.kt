/*
 * Fetches one page of gallery items for a keyword through Retrofit and reports the result to a
 * NickItemLoadListener. Each outcome calls onNickListLoadFinish once with a non-null list, an
 * optional message and an alert flag. Only transport failures in onFailure set the flag to true.
 */
package com.landenor.smingpicmaker.nickGallery

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NickGalleryListLoader(private val context: Context) {
    fun requestNickGalleryItems(keyword: String, itemCount: Int, completeListener: NickItemLoadListener) {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(NickGalleryUrl.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val nickGalleryService: NickGalleryService = retrofit.create(NickGalleryService::class.java)
        // itemCount is sent as the position query parameter; the call runs asynchronously and the
        // result arrives later in one of the callbacks.
        nickGalleryService.getNickList(keyword, itemCount).enqueue(object: Callback<List<NickGalleryItem>> {
            override fun onResponse(call: Call<List<NickGalleryItem>>, response: Response<List<NickGalleryItem>>) {
                if (!response.isSuccessful) {
                    completeListener.onNickListLoadFinish(ArrayList(), context.getString(R.string.msg_fail_nick_gallery_list), false)
                    return
                }

                val nickItemList: List<NickGalleryItem>? = response.body()
                // A successful response with no body is reported as an empty list with no message,
                // unlike an HTTP error, which carries the failure text.
                if (nickItemList == null) {
                    completeListener.onNickListLoadFinish(ArrayList(), null, false)
                    return
                }

                completeListener.onNickListLoadFinish(nickItemList, null, false)
            }

            override fun onFailure(call: Call<List<NickGalleryItem>>, t: Throwable) {
                // Crashlytics records the exception only when online, and an offline user gets the
                // disconnection message instead of the list failure text.
                val isOnline: Boolean = C.IsOnline(context)
                if (isOnline)
                    FirebaseCrashlytics.getInstance().recordException(t)

                val errResId: Int = if (isOnline) R.string.msg_fail_nick_gallery_list else R.string.label_internet_disconnnect_detail
                completeListener.onNickListLoadFinish(ArrayList(), context.getString(errResId), true)
            }
        })
    }

    interface NickItemLoadListener {
        fun onNickListLoadFinish(nickItemList: List<NickGalleryItem>, errMsg: String?, showAlert: Boolean)
    }
}
