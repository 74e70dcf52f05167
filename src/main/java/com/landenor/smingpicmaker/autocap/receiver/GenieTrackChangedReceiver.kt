/*
 * Tracks play start and end from one app package's notifications using prevTrackInfo alone, with
 * no suppression window after a stop. A first notification counts as a start only if music is not
 * reported inactive. An end is followed by a fresh start only when music is still active after the
 * pause.
 */
package com.landenor.smingpicmaker.autocap.receiver

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.service.notification.StatusBarNotification

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.type.TrackInfo

class GenieTrackChangedReceiver : NotificationTrackChangedReceiver() {
    override fun getIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("com.landenor.smingpicmaker.noti.posted")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == null) return
        val sbn = intent.getParcelableExtra<StatusBarNotification>("statusbar_notification")!!
        if ("com.ktmusic.geniemusic" != sbn.packageName) return
        if (intent.action == "com.landenor.smingpicmaker.noti.posted") {
            onNotificationPosted(sbn.notification)
        }
    }

    override fun onNotificationPosted(notification: Notification) {
        val tempTrackInfo = getTrackInfo(notification)
        tempTrackInfo.mInsertTime = System.currentTimeMillis()
        if (prevTrackInfo == null) {
            // Only an explicit false returns here. When audioManager is null the comparison is
            // false, so the start is still reported.
            if (audioManager?.isMusicActive == false) {
                return
            }
            playStateChangeListener?.onPlayStart(tempTrackInfo)
            prevTrackInfo = tempTrackInfo
        } else if (prevTrackInfo!!.elapsedTimeMillis > 1500L) {
            playStateChangeListener?.onPlayEnd(prevTrackInfo!!)
            C.sleepSilently(500)
            if (audioManager?.isMusicActive == true) {
                playStateChangeListener?.onPlayStart(tempTrackInfo)
                prevTrackInfo = tempTrackInfo
            } else {
                // Clearing prevTrackInfo sends the next notification back through the active-music
                // check above.
                prevTrackInfo = null
            }
        }
    }

    private fun getTrackInfo(notification: Notification): TrackInfo {
        val trackInfo = TrackInfo()
        trackInfo.mTrack = notification.extras.getString(Notification.EXTRA_TITLE, "unknown")
        trackInfo.mArtist = notification.extras.getString(Notification.EXTRA_TEXT, "unknown")
        return trackInfo
    }
}
