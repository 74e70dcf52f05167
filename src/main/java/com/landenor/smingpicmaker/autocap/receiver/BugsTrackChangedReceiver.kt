/*
 * Turns posted-notification broadcasts from one app package into play start and play end events.
 * onReceive unwraps the StatusBarNotification extra, drops other packages and passes the
 * notification to onNotificationPosted. There, prevTrackInfo decides the outcome: null means
 * nothing is playing, and a stored track older than 1500 means the track changed or stopped.
 * isPlayEnd and playEndTime remember a stop so a trailing notification does not restart playback.
 */
package com.landenor.smingpicmaker.autocap.receiver

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.service.notification.StatusBarNotification

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.type.TrackInfo

class BugsTrackChangedReceiver : NotificationTrackChangedReceiver() {
    private var isPlayEnd = false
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
        if ("com.neowiz.android.bugs" != sbn.packageName) return
        logPrint(sbn)
        if (intent.action == "com.landenor.smingpicmaker.noti.posted") {
            onNotificationPosted(sbn.notification)
        }
    }

    override fun onNotificationPosted(notification: Notification) {
        val trackInfo = getTrackInfo(notification)
        trackInfo.mInsertTime = System.currentTimeMillis()
        if (prevTrackInfo == null) {
            // While isPlayEnd is set and C.getElapsedTime(playEndTime) is under 1000, the
            // notification is ignored. Otherwise the flag is cleared and this track is reported as
            // a start.
            if (isPlayEnd && C.getElapsedTime(playEndTime) < 1000)
                return
            isPlayEnd = false
            playStateChangeListener?.onPlayStart(trackInfo)
            prevTrackInfo = trackInfo
        } else if (prevTrackInfo!!.elapsedTimeMillis > 1500L) {
            playStateChangeListener?.onPlayEnd(prevTrackInfo!!)

            // Wait briefly, then check whether playback has resumed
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

    private fun getTrackInfo(notification: Notification): TrackInfo {
        val trackInfo = TrackInfo()
        // getString yields the default when the extra is absent or is not a plain String.
        trackInfo.mTrack = notification.extras.getString(Notification.EXTRA_TITLE, "unknown")
        trackInfo.mArtist = notification.extras.getString(Notification.EXTRA_TEXT, "unknown")
        return trackInfo
    }
}
