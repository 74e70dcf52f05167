/*
 * Callback contract for the stages of auto-capture playback: start, auto-like, progress, capture
 * start and end, and stop.
 */
package com.landenor.smingpicmaker.webview

interface AutoCaptureProgressListener {
    fun onPlayStart(isLogin: Boolean, isAd: Boolean)

    fun onWillAutoLike()

    fun onPlayProgress(currentTime: Float, duration: Float)

    fun onCaptureStart(title: String?)

    fun onCaptureEnd(title: String?)

    fun onPlayStop(isPause: Boolean)
}
