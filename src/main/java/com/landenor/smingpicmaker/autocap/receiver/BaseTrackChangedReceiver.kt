/*
 * Base for the track-change receivers. It holds the listener for play start and end events and the
 * last reported track. Subclasses supply the intent filter and the local-registration flag.
 */
package com.landenor.smingpicmaker.autocap.receiver

import android.content.BroadcastReceiver
import android.content.IntentFilter

import com.landenor.smingpicmaker.autocap.PlayStateChangeListener
import com.landenor.smingpicmaker.type.TrackInfo

abstract class BaseTrackChangedReceiver : BroadcastReceiver() {
    @JvmField
    var playStateChangeListener: PlayStateChangeListener? = null

    @JvmField
    protected var prevTrackInfo: TrackInfo? = null

    open fun cleanUp() {}

    abstract fun getIntentFilter(): IntentFilter?
    abstract fun isLocalBroadcastReceiver(): Boolean
}
