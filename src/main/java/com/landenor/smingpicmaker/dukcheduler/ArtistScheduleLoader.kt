/*
 * Fetches one artist's schedule entries for a given month and reports them through a one-method
 * callback. The artist id, yearMonth string and DukUserInfo.userId are passed unchanged to the
 * service call, which NetManager.call runs with the activity. On success the payload is cast to a
 * list of ScheduleItem. On failure a String payload becomes the error message, the list is empty,
 * and nothing is logged. A null payload, or a failure whose payload is not a String, produces no
 * callback, so callers cannot rely on being called back.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.app.Activity

import com.landenor.smingpicmaker.dukcheduler.api.DukScheduleService
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager

class ArtistScheduleLoader(val activity: Activity) {
    fun interface ArtistScheduleLoadListener {
        fun onLoadFinish(scheduleItemList: List<ScheduleItem>, errMsg: String?, showAlert: Boolean)
    }

    fun requestArtistSchedule(artistId: Int, yearMonth: String, completeListener: ArtistScheduleLoadListener) {
        val service = NetManager.createService(
            DukScheduleService::class.java,
            DukchedulerUrl.baseUrl
        )

        val call = service.getArtistScheduleList(artistId, yearMonth, DukUserInfo.userId)

        val listener = object : NetCallbackListener {
            override fun onResponse(isSuccess: Boolean, data: Any?, code: Int) {
                if (data != null) {
                    if (isSuccess) {
                        // Unchecked cast that depends on NetManager returning the parsed list for
                        // this call.
                        val dataList = data as List<ScheduleItem>
                        completeListener.onLoadFinish(dataList, null, false)
                    } else if (data is String) {
                        val errMsg = data
                        completeListener.onLoadFinish(listOf(), errMsg, false)
                    }
                }
            }
        }
        NetManager.call(activity, call, listener)
    }
}
