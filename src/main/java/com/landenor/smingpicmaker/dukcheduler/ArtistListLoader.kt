/*
 * Fetches every artist for the current user id and reports the result through a one-method
 * callback. A service is built for the base URL, the call uses DukUserInfo.userId, and
 * NetManager.call runs it with the activity. On success the payload is cast to a list of
 * ArtistParam. On failure a String payload becomes the error message, the list is empty, and the
 * message is logged. A null payload, or a failure whose payload is not a String, triggers no
 * callback, and showAlert is passed as false in every case.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.app.Activity

import com.orhanobut.logger.Logger
import com.landenor.smingpicmaker.dukcheduler.api.DukArtistService
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager

class ArtistListLoader(val activity: Activity) {
    fun interface ArtistListLoadListener {
        fun onLoadFinish(artistItemList: List<ArtistParam>, errMsg: String?, showAlert: Boolean)
    }

    fun requestArtistList(completeListener: ArtistListLoadListener) {
        val service = NetManager.createService(
            DukArtistService::class.java,
            DukchedulerUrl.baseUrl
        )

        val call = service.getAllArtistList(DukUserInfo.userId)

        val listener = object : NetCallbackListener {
            override fun onResponse(isSuccess: Boolean, data: Any?, code: Int) {
                if (data != null) {
                    if (isSuccess) {
                        // Unchecked cast: it holds only if NetManager hands back the parsed list
                        // on success.
                        val dataList = data as List<ArtistParam>
                        completeListener.onLoadFinish(dataList, null, false)
                    } else if (data is String) {
                        val errMsg = data
                        completeListener.onLoadFinish(listOf(), errMsg, false)
                        Logger.e(errMsg)
                    }
                }
            }
        }
        NetManager.call(activity, call, listener)
    }
}
