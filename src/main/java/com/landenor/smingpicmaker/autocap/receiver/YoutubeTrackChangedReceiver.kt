/*
 * Derives capture start and end from play-state broadcasts, building a TrackInfo from each intent.
 * It reports onStartCapture and onEndCapture and registers as a non-local receiver.
 */
package com.landenor.smingpicmaker.autocap.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.landenor.smingpicmaker.type.TrackInfo

class YoutubeTrackChangedReceiver : BaseTrackChangedReceiver() {

    override fun getIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("com.android.music.playstatechanged")
        return filter
    }

    override fun onReceive(context: Context, intent: Intent) {
        val currentPlayInfo = TrackInfo.createFromIntent(intent)

        // Only the first playing broadcast starts a capture, and later ones are ignored. Any
        // non-playing broadcast reports an end and clears state, even if no capture started.
        if (prevTrackInfo == null && currentPlayInfo.mIsPlaying) {
            playStateChangeListener?.onStartCapture(currentPlayInfo)
            prevTrackInfo = currentPlayInfo
        } else if (!currentPlayInfo.mIsPlaying) {
            playStateChangeListener?.onEndCapture(currentPlayInfo)
            prevTrackInfo = null
        }
    }

    override fun isLocalBroadcastReceiver(): Boolean {
        return false
    }
}
