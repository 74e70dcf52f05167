/*
 * Shows and hides a progress view by adding an inflated layout to the activity's root decor view.
 * The isShowingLoadingProgress flag stops repeated startProgress calls from stacking views, and it
 * lets stopProgress act only after a view was added. Both methods find the view by the tag
 * LOADING_VIEW_TAG, not by a kept reference.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.landenor.smingpicmaker.R

class NetLoading(activity: Activity) {
    private val rootView: ViewGroup = activity.window.decorView.rootView as ViewGroup
    private var isShowingLoadingProgress = false

    fun startProgress() {
        if(!isShowingLoadingProgress) {
            val v = LayoutInflater.from(rootView.context).inflate(R.layout.net_loading_progress, null, false)
            val existLV = rootView.findViewWithTag<View>("LOADING_VIEW_TAG")
            if (existLV != null) rootView.removeView(existLV)
            rootView.addView(v)
            isShowingLoadingProgress = true
        }
    }

    fun stopProgress() {
        if(isShowingLoadingProgress) {
            // Removal runs one second later on the main looper. Until then the flag stays true, so
            // a startProgress call in that window adds nothing, and the pending removal still
            // takes the overlay away.
            Handler(Looper.getMainLooper()).postDelayed({
                val existLV = rootView.findViewWithTag<View?>("LOADING_VIEW_TAG")
                if (existLV != null) rootView.removeView(existLV)
                isShowingLoadingProgress = false
            }, 1000)
        }
    }

}
