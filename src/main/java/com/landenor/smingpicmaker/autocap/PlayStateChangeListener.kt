package com.landenor.smingpicmaker.autocap

import com.landenor.smingpicmaker.type.TrackInfo

/**
 * Callbacks for play state changes. The capture pair brackets the processing done after a play
 * start.
 */
interface PlayStateChangeListener {
    /**
     * PlayState Start가 된 순간
     */
    fun onPlayStart(ti: TrackInfo)

    /**
     * PlayState Stop이나 Pause가 된 순간
     */
    fun onPlayEnd(ti: TrackInfo)

    /**
     * PlayState가 Start된 이후 긁어서 처리하기 시작한 순간
     */
    fun onStartCapture(ti: TrackInfo)

    /**
     * 긁어서 처리하는 작업이 끝난 순간
     */
    fun onEndCapture(ti: TrackInfo)
}
