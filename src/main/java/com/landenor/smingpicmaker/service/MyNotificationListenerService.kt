package com.landenor.smingpicmaker.service

import android.content.Intent
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.landenor.smingpicmaker.C

/**
 * Hands the music apps' notifications on to the track receivers of AutoCaptureService as local
 * broadcasts. The user grants its access in the system's notification-access settings.
 */
class MyNotificationListenerService : NotificationListenerService() {
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        relay(C.ACTION_NOTIFICATION_POSTED, sbn)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        relay(C.ACTION_NOTIFICATION_REMOVED, sbn)
    }

    private fun relay(action: String, sbn: StatusBarNotification) {
        val intent = Intent(action).putExtra(C.EXTR_STATUSBAR_NOTIFICATION, sbn)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}
