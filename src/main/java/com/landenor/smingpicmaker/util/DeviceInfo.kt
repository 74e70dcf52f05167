package com.landenor.smingpicmaker.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 기기 화면의 실제 크기(px)와 시스템 바 높이.
 */
object DeviceInfo {
    private fun getRealMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics
    }

    /** The whole display's width in px, system bars included. */
    fun getScreenWidth(context: Context): Int = getRealMetrics(context).widthPixels

    /** The whole display's height in px, system bars included. */
    fun getScreenHeight(context: Context): Int = getRealMetrics(context).heightPixels

    fun getStatusBarHeight(context: Context): Int = getSystemDimension(context, "status_bar_height")

    fun getNavigationBarHeight(context: Context): Int = getSystemDimension(context, "navigation_bar_height")

    /** 0 when the system defines no such dimension. */
    private fun getSystemDimension(context: Context, name: String): Int {
        val resId = context.resources.getIdentifier(name, "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
