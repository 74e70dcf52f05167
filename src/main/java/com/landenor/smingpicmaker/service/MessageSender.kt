package com.landenor.smingpicmaker.service

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.landenor.smingpicmaker.C

/**
 * In-app (local) broadcasts between the services, the settings and the screens.
 */
object MessageSender {
    /** Tells AutoCaptureActivity that the capture service stopped. */
    fun sendServiceStopped(context: Context) {
        send(context, Intent(C.ACTION_SERVICE_STOPPED))
    }

    /** Tells ScreenshotAssistService the capture button's new colour. */
    fun sendCapBtnColorChanged(context: Context, color: Int) {
        send(context, Intent(C.ACTION_CAP_BTN_COLOR).putExtra(C.EXTR_CAP_BTN_COLOR, color))
    }

    /** Tells ScreenshotAssistService the capture button's new opacity (0..1). */
    fun sendCapBtnOpacityChanged(context: Context, opacity: Float) {
        send(context, Intent(C.ACTION_CAP_BTN_OPACITY).putExtra(C.EXTR_CAP_BTN_OPACITY, opacity))
    }

    private fun send(context: Context, intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
