package com.landenor.smingpicmaker.sming_event

import android.content.Context
import androidx.annotation.StringRes
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Collections

// 스밍 행사/이벤트 정보를 서버로부터 요청하여 처리 후 전달하는 클래스
class SmingEventListLoader(private val context: Context) {

    // 진행 및 대기 상태의 스밍 행사/이벤트 리스트 중 첫 항목과 전체 개수 전달
    fun interface SmingTopEventItemLoadListener {
        fun onTopItemLoadFinish(topEventItem: SmingEventItem?, totalCount: Int)
    }

    // 서버로부터 응답되는 전체 목록을 필요에 따라 종료된 항목을 제외하고 정렬하여 전달
    fun interface SmingAllEventItemLoadListener {
        fun onAllItemLoadFinish(eventItemList: List<SmingEventItem>, errMsg: String?, showAlert: Boolean)  // 필요하면 에러 메시지도 전달
    }

    // 종료되지 않은 스밍 행사/이벤트 전체 목록을 요청하여 정렬된 첫 항목과 전체 개수를 전달
    fun requestTopEventItem(completeListener: SmingTopEventItemLoadListener) {
        // The first item is the head of the sorted unfinished list: the in-progress item ending
        // soonest, or else the waiting item starting soonest.
        requestAllEventItems(true) { eventItemList, errMsg, showAlert ->
            if(eventItemList.isEmpty()) {
                completeListener.onTopItemLoadFinish(null, 0)

            } else {
                // totalCount counts every unfinished item, not just the one returned.
                completeListener.onTopItemLoadFinish(eventItemList[0], eventItemList.size)
            }
        }
    }

    // 서버로부터 스밍 행사/이벤트 모든 정보를 요청
    fun requestAllEventItems(excludeFinished: Boolean, completeListener: SmingAllEventItemLoadListener) {
        val service = NetManager.createService(SmingEventService::class.java, SmingEventUrl.getBaseUrl())

        service.getSmingEventList()
            .enqueue(object: Callback<List<SmingEventItem>> {
                override fun onResponse(call: Call<List<SmingEventItem>>, response: Response<List<SmingEventItem>>) {
                    if (!response.isSuccessful) {
                        // An HTTP error gives an empty list with a message but no alert. Only the
                        // network failure path sets showAlert.
                        completeListener.onAllItemLoadFinish(ArrayList(), context.getString(R.string.msg_fail_sming_event_list), false)
                        return
                    }

                    // toMutableList copies the body, so the removals below do not touch the
                    // response's own list.
                    val eventItemList = response.body()?.toMutableList() ?: run {
                        // A missing body is treated as no events, with no error message.
                        completeListener.onAllItemLoadFinish(ArrayList(), null, false)
                        return
                    }

                    val dtFormat = "yyyyMMddHHmmss"
                    // One timestamp serves both filtering and sorting, so an item cannot change
                    // status between the two steps.
                    val currDateTime = C.getFormattedCurrentDateTime(dtFormat)

                    // 이미 종료된 이벤트/행사 항목들은 제외 요청한 경우에만 삭제
                    if(excludeFinished) {
                        // Iterating from the end keeps removeAt from shifting indices not yet
                        // visited.
                        for(idx in eventItemList.size - 1 downTo 0 ) {
                            val status = eventItemList[idx].getEventStatus(currDateTime)
                            if(status == SmingEventItem.Status.PROGRESS_END)
                                eventItemList.removeAt(idx)
                        }
                    }


                    // 스밍 이벤트/행사 정렬 규칙에 따라 시간순으로 재배치
                    Collections.sort(eventItemList, SmingEventItemComparator(currDateTime))

                    // The list was sorted in place. Collections.sort is stable, so items the
                    // comparator ties keep server order.
                    completeListener.onAllItemLoadFinish(eventItemList, null, false)
                }

                override fun onFailure(call: Call<List<SmingEventItem>>, t: Throwable) {
                    // 네트워크 연결 여부에 따라 로딩 실패 또는 인터넷 연결 끊김 메시지를 표시
                    val hasNetwork = C.isOnline(context)

                    if (hasNetwork) {
                        // The exception is logged only when a network is present. An offline
                        // failure just shows the disconnect message.
                        CommonUtil.writeException(t)
                    }

                    @StringRes val messageRes = if (hasNetwork) R.string.msg_fail_sming_event_list
                    else R.string.label_internet_disconnect_detail

                    completeListener.onAllItemLoadFinish(ArrayList(), context.getString(messageRes), true)
                }
            })
    }

}
