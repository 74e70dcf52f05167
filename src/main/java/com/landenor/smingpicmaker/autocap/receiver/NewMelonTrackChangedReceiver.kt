/*
 * Turns Melon player notifications, relayed inside the app as a broadcast, into play start and end
 * events for the inherited listener. onReceive filters by action and package and passes the
 * notification to onNotificationPosted. That method reads the title and text into a TrackInfo and
 * compares it with prevTrackInfo, which carries the current track from one broadcast to the next.
 * Whether music is active, taken from audioManager, decides whether a new track is reported at
 * all.
 */
package com.landenor.smingpicmaker.autocap.receiver

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.service.notification.StatusBarNotification
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.type.TrackInfo

class NewMelonTrackChangedReceiver : NotificationTrackChangedReceiver() {
    override fun getIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("com.landenor.smingpicmaker.noti.posted")
        return filter
    }

    /**
     * The extra is force-unwrapped, so a relayed intent without a StatusBarNotification throws
     * here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == null) return
        val sbn =
            intent.getParcelableExtra<StatusBarNotification>("statusbar_notification")!!
        if ("com.iloen.melon" == sbn.packageName) {
            if (intent.action == "com.landenor.smingpicmaker.noti.posted") {
                val notification = sbn.notification
                onNotificationPosted(notification)
            }
        }
    }

    override fun onNotificationPosted(notification: Notification) {
        val extras = notification.extras
        var playInfo: TrackInfo? = TrackInfo()

        val titleObj = extras["android.title"]
        if (titleObj != null) playInfo!!.mTrack = titleObj.toString()

        val textObj = extras["android.text"]
        if (textObj != null) playInfo!!.mArtist = textObj.toString()

        // A notification without text has no artist and is ignored, even if it has a title.
        if (playInfo!!.mArtist == null) return

        // Skip the notification shown while the Melon app is starting up
        if (playInfo.mArtist!!.startsWith("멜론앱이 실행")) return

        playInfo.mInsertTime = System.currentTimeMillis()

        // The first track is reported only while audio is playing.
        if (prevTrackInfo == null) {
            // When audioManager is null, this check is skipped and the first track is reported
            // without it.
            if (audioManager != null && !audioManager!!.isMusicActive) {
                return
            }
            playStateChangeListener?.onPlayStart(playInfo)
            prevTrackInfo = playInfo
        } else if (prevTrackInfo!!.elapsedTimeMillis > 1500) {
            // Posts that arrive while the previous track's elapsedTimeMillis is at most 1500 fire
            // nothing and leave prevTrackInfo unchanged.
            playStateChangeListener?.onPlayEnd(prevTrackInfo!!)

            C.sleepSilently(500)

            if (audioManager != null && audioManager!!.isMusicActive) {
                playStateChangeListener?.onPlayStart(playInfo)
            } else {
                // If music is no longer active after the previous track ends, prevTrackInfo
                // becomes null. The next post then takes the first-track path and needs active
                // playback again.
                playInfo = null
            }

            prevTrackInfo = playInfo
        }
    }
}
