/*
 * Lists the schedule alarms stored in the local database after deleting those already past, and
 * lets the user cancel them one at a time. For each alarm it asks the server for the artist's
 * settings to fill in the profile image. The first response, success or failure, creates the
 * adapter over the shared alarmList, and each later response refreshes its own row. Cancelling
 * deletes the alarm from the database and the list, then re-registers or cancels the system alarm
 * depending on what is left, and marks the result as RESULT_OK.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.landenor.smingpicmaker.CommonInsetActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.DukchedulerDAO
import com.landenor.smingpicmaker.databinding.ActivityDukAlarmBinding
import com.landenor.smingpicmaker.dukcheduler.DukAlarmListAdapter
import com.landenor.smingpicmaker.dukcheduler.DukAlarmManager
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukArtistService
import com.landenor.smingpicmaker.dukcheduler.data.ArtistSettingsInfo
import com.landenor.smingpicmaker.dukcheduler.data.DukAlarmData
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.MyDateUtil
import com.landenor.smingpicmaker.util.MySweetAlert

class DukAlarmActivity : CommonInsetActivity() {
    private lateinit var binding:ActivityDukAlarmBinding
    /**
     * The same list object is handed to the adapter, so removals and profile updates made here are
     * what the rows show.
     */
    private lateinit var alarmList: MutableList<DukAlarmData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDukAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // 내장된 DB에서 알람리스트 찾기
        val dao = DukchedulerDAO(this)
        // Alarms older than the current time, given as a 14-digit yyyyMMddHHmmss string, are
        // removed before the list is read.
        dao.deleteOldAlarms(MyDateUtil.getFormattedCurrentDateTime("yyyyMMddHHmmss")) // 지난 알람은 삭제
        alarmList = dao.alarmList.toMutableList()

        // One network request is made per alarm, so three alarms mean three requests whose
        // responses may arrive in any order.
        for(alarm in alarmList) {
            getProfileImage(alarm, alarm.artistId)
        }

        // With no alarms no request is made, so no adapter is ever created and only the
        // empty-state view appears.
        if(alarmList.isEmpty()) {
            binding.layoutNoItem.txtNoItem.text = getString(R.string.no_registered_schedule_alarm)
            binding.layoutNoItem.root.visibility = View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // 해당 아티스트 프로필사진 검색
    private fun getProfileImage(alarmItem: DukAlarmData, artistId: Int) {
        val artistService = NetManager.createService(DukArtistService::class.java, DukchedulerUrl.baseUrl)
        val call = artistService.getArtistSettingsInfo(artistId)

        val callbackListener = NetCallbackListener { result, data, errCode ->
            when(result) {
                true -> {
                    // On failure or null data the profile is left unchanged, but the code below
                    // still builds or refreshes the list.
                    if(data != null) {
                        alarmItem.artistProfile = (data as ArtistSettingsInfo).artistImg
                    }
                }
                false -> {
                }
            }

            // The list is shown when the first profile response arrives, with or without data;
            // each later response refreshes its own row.
            if(binding.listAlarm.adapter != null) {
                // Compares by identity to find this exact object, so the row is found even after
                // other rows were removed; it gives -1 if this alarm was cancelled before its
                // response arrived, and then nothing is refreshed.
                val index = alarmList.indexOfFirst { it === alarmItem }
                if(index >= 0) {
                    binding.listAlarm.adapter?.notifyItemChanged(index)
                }
            } else {
                binding.listAlarm.adapter = DukAlarmListAdapter(this, alarmList, View.OnClickListener { view ->
                    MySweetAlert.showWarn(this,R.string.cancel_alarm, R.string.cancel_this_schedule_alarm, R.string.yes, {
                        // '예' 터치시
                        val position = view.tag as Int

                        // db에서 삭제
                        val dao = DukchedulerDAO(this)
                        // The alarm is deleted from the database by scheduleId before it is
                        // removed from the list, while alarmList[position] still points to it.
                        dao.deleteDukAlarm(alarmList[position].scheduleId)

                        // 리사이클러뷰에서 삭제
                        alarmList.removeAt(position)
                        binding.listAlarm.adapter?.notifyItemRemoved(position)

                        if(alarmList.isEmpty()) {
                            // 기존 알람이 하나도 없으면 알람 해제
                            DukAlarmManager(this).cancelDukchedulerAlarm()

                            binding.layoutNoItem.txtNoItem.text = getString(R.string.no_registered_schedule_alarm)
                            binding.layoutNoItem.root.visibility = View.VISIBLE
                        } else {
                            // Only removing the first item changes the alarm to register, so the
                            // new alarmList[0] is treated as the next schedule to ring for.
                            if(position == 0) {
                                // 가장 빠른 스케줄을 미리 알림 울리도록 등록
                                DukAlarmManager(this).setDukchedulerAlarm(alarmList[0])
                            }
                        }

                        // Tells the calling screen that the stored alarms changed.
                        setResult(RESULT_OK)
                    },R.string.no, null)
                })
            }
        }

        // The request runs asynchronously, so onCreate returns before any profile arrives.
        NetManager.call(this, call, callbackListener)
    }
}
