package com.landenor.smingpicmaker.util

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.gms.ads.AdRequest

/**
 * 광고 요청과 광고 단위 ID를 한 곳에서 만든다.
 */
object MyAdManager {
    private var adRequest: AdRequest? = null

    /** Builds the request that every banner and interstitial shares. */
    fun prepareAdmobAD() {
        adRequest = AdRequest.Builder().build()
    }

    fun getAdRequest(): AdRequest {
        return adRequest ?: AdRequest.Builder().build().also { adRequest = it }
    }

    /** The ad unit id stands in a string resource. */
    fun getInterstitialAdId(context: Context, @StringRes resId: Int): String {
        return context.getString(resId)
    }
}
