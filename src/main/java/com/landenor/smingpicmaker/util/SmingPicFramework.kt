/*
 * Holds the resources of one screen-capture session (the track-change and screen-off receivers,
 * the media projection, the image reader and the virtual display) so that cleanup can release them
 * together. cleanup stops each resource that is set and then sets its field to null, so a second
 * call does nothing more.
 */
package com.landenor.smingpicmaker.util

import android.content.BroadcastReceiver
import android.content.Context
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.landenor.smingpicmaker.autocap.receiver.BaseTrackChangedReceiver
import com.landenor.smingpicmaker.autocap.receiver.NaverTvTrackChangeReceiver

class SmingPicFramework {

  var mNewTrackChangedReceiver: BaseTrackChangedReceiver? = null
  var mScreenOffReceiver: BroadcastReceiver? = null
  var mMediaProjection: MediaProjection? = null
  var mImageReader: ImageReader? = null
  var mVDisplay: VirtualDisplay? = null

  fun cleanup(c: Context) {
    // A NaverTvTrackChangeReceiver is stopped through stopListening. Any other receiver is
    // unregistered from LocalBroadcastManager or from the Context, depending on
    // isLocalBroadcastReceiver, and every receiver gets cleanUp afterwards.
    mNewTrackChangedReceiver?.also { receiver ->
      if (receiver is NaverTvTrackChangeReceiver) {
        receiver.stopListening()
      } else {
        if (receiver.isLocalBroadcastReceiver()) {
          LocalBroadcastManager.getInstance(c).unregisterReceiver(receiver)
        } else {
          c.unregisterReceiver(receiver)
        }
      }
      receiver.cleanUp()
      mNewTrackChangedReceiver = null
    }
    mScreenOffReceiver?.also {
      // The screen-off receiver is always unregistered through the Context, never through
      // LocalBroadcastManager.
      c.unregisterReceiver(it)
      mScreenOffReceiver = null
    }
    mImageReader?.also {
      it.close()
      mImageReader = null
    }
    mVDisplay?.also {
      it.release()
      mVDisplay = null
    }
    mMediaProjection?.also {
      it.stop()
      mMediaProjection = null
    }
  }
}
