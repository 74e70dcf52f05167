/*
 * Schedules and cancels one broadcast to MyAlarmReceiver that carries a DukAlarmData.
 * setDukchedulerAlarm skips items whose alarmTime is before the current time or whose millisecond
 * time is 0. It then stores the item in a Bundle inside the intent and registers it with request
 * code 0 and FLAG_UPDATE_CURRENT. Every call uses the same receiver and request code, so a new
 * alarm replaces the pending one instead of adding another. cancelDukchedulerAlarm rebuilds the
 * matching PendingIntent and cancels it in AlarmManager and on itself.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.landenor.smingpicmaker.dukcheduler.data.DukAlarmData
import com.landenor.smingpicmaker.receiver.MyAlarmReceiver
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyDateUtil
import com.landenor.smingpicmaker.util.MySettings

class DukAlarmManager(private val context: Context) {
    companion object {
        /**
         * One minute in milliseconds, 60,000.
         */
        private const val MINUTE = 60 * 1000
    }

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun setDukchedulerAlarm(alarmItem: DukAlarmData) {
        // alarmTime is compared directly with MyDateUtil.getCurrentTime(), so both must use the
        // same representation.
        if (alarmItem.alarmTime < MyDateUtil.getCurrentTime()) {
            return
        }

        val millisAlarmTime = alarmItem.getMillisAlarmTime()

        // A result of 0 is treated as no usable time.
        if (millisAlarmTime == 0L) {
            return
        }

        val intent = Intent(context, MyAlarmReceiver::class.java)
        val bundle = Bundle()
        // The receiver has to read the Bundle under "duk_alarm_item_bundle" and then the item
        // under "duk_alarm_item".
        bundle.putSerializable("duk_alarm_item", alarmItem)
        intent.putExtra("duk_alarm_item_bundle", bundle)

        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent but replaces its extras with this
        // item.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )

        // Worked example: the last alarm is at T. An alarm at T+10 min gives 600,000 ≤ 900,000, so
        // setAlarmClock is used. An alarm at T+20 min gives 1,200,000, so
        // setExactAndAllowWhileIdle is used. A time earlier than the last alarm gives a negative
        // difference and also takes the alarm-clock branch.
        val lastTime = MySettings.getLastAlarmTime(context)

        // Within 15 minutes of the last alarm, use an alarm clock; otherwise an exact idle-allowed alarm
        if ((millisAlarmTime - lastTime) <= (15 * MINUTE)) {
            // The same PendingIntent serves as the AlarmClockInfo show intent and as the operation
            // fired at the time.
            val alarmClockInfo = AlarmManager.AlarmClockInfo(millisAlarmTime, pendingIntent)
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent)
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millisAlarmTime, pendingIntent)
        }
    }

    fun cancelDukchedulerAlarm() {
        val intent = Intent(context, MyAlarmReceiver::class.java)
        // Same receiver class and request code 0 as in setDukchedulerAlarm, so AlarmManager
        // matches the alarm set there.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_CANCEL_CURRENT)
        )
        alarmManager.cancel(pendingIntent)
        // Cancelling the PendingIntent itself stops any later send of it, in addition to removing
        // the scheduled alarm.
        pendingIntent.cancel()
    }
}
