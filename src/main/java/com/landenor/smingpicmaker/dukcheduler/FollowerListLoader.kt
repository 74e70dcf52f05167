/*
 * Fetches the artists linked to the current user and reports them through
 * onFollowerListLoadFinish. The service call uses DukUserInfo.userId and runs through
 * NetManager.call with the activity. On success a non-null payload is cast to a list of
 * ArtistParam. A success with null data produces no callback. Any failure ignores the payload and
 * reports an empty list with the fail_to_select_my_artist_list message, and showAlert is always
 * false.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.app.Activity

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dukcheduler.api.DukFollowerService
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager

class FollowerListLoader(private val activity: Activity) {
    fun interface FollowerListLoadListener {
        fun onFollowerListLoadFinish(
            artistList: List<ArtistParam>,
            errMsg: String?,
            showAlert: Boolean
        )
    }

    fun requestFollowerList(completeListener: FollowerListLoadListener) {
        val service = NetManager.createService(
            DukFollowerService::class.java,
            DukchedulerUrl.baseUrl
        )

        val call = service.getMyFollowerList(DukUserInfo.userId)
        val listener = NetCallbackListener { isSuccess, data, code ->
            if (isSuccess) {
                if (data != null) {
                    // Unchecked cast that depends on NetManager returning the parsed list on
                    // success.
                    val dataList = data as List<ArtistParam>
                    completeListener.onFollowerListLoadFinish(dataList, null, false)
                }
            } else {
                // Every failure reaches the caller here, whatever the payload or code, unlike the
                // other loaders that need a String payload.
                completeListener.onFollowerListLoadFinish(
                    listOf(),
                    activity.getString(R.string.fail_to_select_my_artist_list),
                    false
                )
            }
        }
        NetManager.call(activity, call, listener)
    }
}
