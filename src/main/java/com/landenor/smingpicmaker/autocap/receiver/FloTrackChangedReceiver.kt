/*
 * Applies the same start and end tracking as the other notification receivers to a different app
 * package. prevTrackInfo, isPlayEnd and playEndTime decide whether a notification starts a play,
 * ends one or is ignored. Track data is read straight from the notification extras rather than
 * through a helper.
 */
package com.landenor.smingpicmaker.autocap.receiver

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.service.notification.StatusBarNotification

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.type.TrackInfo

class FloTrackChangedReceiver : NotificationTrackChangedReceiver() {
    private var isPlayEnd: Boolean = false
    private var playEndTime: Long = 0L

    override fun getIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("com.landenor.smingpicmaker.noti.posted")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == null) return
        val sbn = intent.getParcelableExtra<StatusBarNotification>("statusbar_notification")
            ?: return
        if ("skplanet.musicmate" != sbn.packageName) return
        if (intent.action == "com.landenor.smingpicmaker.noti.posted") {
            onNotificationPosted(sbn.notification)
        }
    }

    override fun onNotificationPosted(notification: Notification) {
        val noti = notification.extras
        val trackInfo = TrackInfo()

        // Reading with get and toString accepts any CharSequence title, such as styled text. A
        // missing extra leaves mTrack unset.
        noti.get(Notification.EXTRA_TITLE)?.run {
            trackInfo.mTrack = toString()
        }

        noti.get(Notification.EXTRA_TEXT)?.run {
            trackInfo.mArtist = toString()
        }

        trackInfo.mInsertTime = System.currentTimeMillis()
        if (prevTrackInfo == null) {
            if (isPlayEnd && C.getElapsedTime(playEndTime) < 1000)
                return
            isPlayEnd = false
            playStateChangeListener?.onPlayStart(trackInfo)
            prevTrackInfo = trackInfo
        } else if (prevTrackInfo!!.elapsedTimeMillis > 1500L) {
            playStateChangeListener?.onPlayEnd(prevTrackInfo!!)
            C.sleepSilently(500)

            if (audioManager?.isMusicActive == true) {
                playStateChangeListener?.onPlayStart(trackInfo)
                prevTrackInfo = trackInfo
            } else {
                prevTrackInfo = null
                isPlayEnd = true
                playEndTime = System.currentTimeMillis()
            }
        }
    }
}
