package com.landenor.smingpicmaker.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.DukchedulerDAO
import com.landenor.smingpicmaker.dukcheduler.DukAlarmManager
import com.landenor.smingpicmaker.dukcheduler.data.DukAlarmData
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MySettings

/**
 * The Dukcheduler alarm that DukAlarmManager arms: posts one notification for every schedule
 * alarm at the fired time, then arms the system alarm for the next stored alarm.
 */
class MyAlarmReceiver : BroadcastReceiver() {
    companion object {
        // The app's notification channel, as the push messages use it.
        private const val CHANNEL_ID = "com.landenor.smingpicmaker.channelid.noti"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val alarmItem = intent.getBundleExtra(C.EXTR_DUK_ALARM_ITEM_BUNDLE)
            ?.getSerializable(C.EXTR_DUK_ALARM_ITEM) as? DukAlarmData ?: return

        // DukAlarmManager arms an alarm clock for the next alarm when it is close to this one.
        MySettings.setLastAlarmTime(context, alarmItem.getMillisAlarmTime())

        val dao = DukchedulerDAO(context)
        for (item in dao.getAlarmItemListByTime(alarmItem.alarmTime)) {
            notifySchedule(context, item)
        }

        dao.getAlarmItemOverTime(alarmItem.alarmTime)?.let {
            DukAlarmManager(context).setDukchedulerAlarm(it)
        }
    }

    private fun notifySchedule(context: Context, item: DukAlarmData) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                "smingpicmaker channel name", NotificationManager.IMPORTANCE_DEFAULT))
        }

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_baseline_notifications_active_24)
            .setContentTitle(item.artistName)
            .setContentText(item.scheduleTitle)
            .setSubText(item.getFormattedAlarmTime())
            .setStyle(NotificationCompat.BigTextStyle().bigText("${item.scheduleTitle}\n${item.scheduleBody}".trim()))
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)

        // A tap opens the app the way its launcher does.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            builder.setContentIntent(PendingIntent.getActivity(context, item.scheduleId, it,
                CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT)))
        }

        manager.notify(item.scheduleId, builder.build())
    }
}
