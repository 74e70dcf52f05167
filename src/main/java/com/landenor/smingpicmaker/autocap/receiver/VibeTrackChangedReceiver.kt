/*
 * Follows the Vibe player through its relayed notifications and reports play start and end to the
 * inherited listener. A posted notification with both a title and text becomes a TrackInfo.
 * Removing the notification ends the current track. prevTrackInfo holds the current track between
 * broadcasts and is cleared on removal, so the next post is treated as a first track.
 */
package com.landenor.smingpicmaker.autocap.receiver

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.service.notification.StatusBarNotification
import com.landenor.smingpicmaker.type.TrackInfo

class VibeTrackChangedReceiver : NotificationTrackChangedReceiver() {
    override fun getIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("com.landenor.smingpicmaker.noti.posted")
        // Unlike the Melon receiver, this one also listens for removals, which end the track
        // directly.
        filter.addAction("com.landenor.smingpicmaker.noti.removed")
        return filter
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == null) return
        val sbn =
            intent.getParcelableExtra<StatusBarNotification>("statusbar_notification")!!
        // Broadcasts for other packages are ignored for both actions.
        if ("com.naver.vibe" == sbn.packageName) {
            if (intent.action == "com.landenor.smingpicmaker.noti.posted") {
                val notification = sbn.notification
                onNotificationPosted(notification)
            } else if (intent.action == "com.landenor.smingpicmaker.noti.removed") {
                onNotificationRemoved()
            }
        }
    }

    override fun onNotificationPosted(notification: Notification) {
        val playInfo = getTrackInfo(notification) ?: return

        playInfo.mInsertTime = System.currentTimeMillis()

        if (prevTrackInfo == null) {
            // No music-active check here; the first post always starts a track.
            playStateChangeListener?.onPlayStart(playInfo)
        } else if (prevTrackInfo!!.elapsedTimeMillis > 1000) {
            playStateChangeListener?.onPlayEnd(prevTrackInfo!!)
            playStateChangeListener?.onPlayStart(playInfo)
        }
        prevTrackInfo = playInfo
    }

    override fun onNotificationRemoved() {
        if (prevTrackInfo != null) {
            // The end event fires once, because the null reset makes a second removal do nothing.
            playStateChangeListener?.onPlayEnd(prevTrackInfo!!)
            prevTrackInfo = null
        }
    }

    /**
     * Bundle.getString returns null for a missing key or a non-String value, so such notifications
     * give null and are ignored.
     */
    private fun getTrackInfo(notification: Notification): TrackInfo? {
        val playInfo = TrackInfo()

        val track = notification.extras.getString(Notification.EXTRA_TITLE)
        val artist = notification.extras.getString(Notification.EXTRA_TEXT)
        if (track != null && artist != null) {
            playInfo.mTrack = track
            playInfo.mArtist = artist
        }
        else {
            return null
        }
        return playInfo
    }
}
