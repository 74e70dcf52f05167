/*
 * Detects play start and end by polling audio state instead of reading notifications, so the
 * broadcast and notification hooks are empty and no intent filter is given. startListening runs a
 * background thread that checks isMusicActive every 100 ms. It reports only transitions, tracked
 * in isPlayStart, and passes placeholder track data.
 */
package com.landenor.smingpicmaker.autocap.receiver

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.landenor.smingpicmaker.type.TrackInfo

class NaverTvTrackChangeReceiver : NotificationTrackChangedReceiver() {

    private var isPlayStart: Boolean = false
    /**
     * Starts true. Once stopListening clears it, the loop ends after its current pass, and any
     * later startListening thread exits at once.
     */
    private var stopKey = true

    fun startListening() {
        object : Thread() {
            override fun run() {
                while (stopKey) {
                    val am = audioManager
                    if (am != null && am.isMusicActive) {
                        // Only the idle-to-active edge reports a start; while music stays active,
                        // later passes do nothing.
                        if (!isPlayStart) {
                            isPlayStart = true
                            val trackInfo = TrackInfo()
                            trackInfo.mTrack = "unknown"
                            trackInfo.mArtist = "unknown"
                            trackInfo.mInsertTime = System.currentTimeMillis()
                            playStateChangeListener?.onPlayStart(trackInfo)
                        }
                    } else {
                        if (isPlayStart) {
                            isPlayStart = false
                            val trackInfo = TrackInfo()
                            trackInfo.mTrack = "unknown"
                            trackInfo.mArtist = "unknown"
                            trackInfo.mInsertTime = System.currentTimeMillis()
                            playStateChangeListener?.onPlayEnd(trackInfo)
                        }
                    }
                    try {
                        sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        // An interrupt during the 100 ms sleep also ends the loop.
                        break
                    }
                }
            }
        }.start()
    }

    fun stopListening() {
        stopKey = false
    }

    override fun onReceive(context: Context, intent: Intent) {

    }

    override fun getIntentFilter(): IntentFilter? {
        return null
    }

    override fun onNotificationPosted(notification: Notification) {

    }
}
