/*
 * Returns true when the system still applies battery optimization to this app, and false when the
 * app is exempt or the PowerManager service can't be obtained.
 */
package com.landenor.smingpicmaker.util

import android.content.Context
import android.os.PowerManager

object MyBatteryUtil {
    fun isEnableBatteryOptimization(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            ?: return false

        return !powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

}
