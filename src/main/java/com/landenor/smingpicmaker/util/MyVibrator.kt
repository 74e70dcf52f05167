/*
 * Gives one vibration of DURATION_MILLIS (100 ms), using VibrationEffect.createOneShot at default
 * amplitude from Android 8.0 (O) on and the older duration call before it; nothing happens when
 * the cast to Vibrator yields null.
 */
package com.landenor.smingpicmaker.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * 캡쳐 시 짧게 진동한다.
 */
object MyVibrator {
    private const val DURATION_MILLIS = 100L

    fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(DURATION_MILLIS)
        }
    }
}
