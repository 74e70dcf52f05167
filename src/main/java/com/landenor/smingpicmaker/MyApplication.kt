/*
 * Sets up process-wide services once, when the application starts. Crashlytics collection is
 * switched on, the Mobile Ads SDK is initialized and MyAdManager prepares its ad. NetManager then
 * receives its network config, and finally the logger is configured.
 */
package com.landenor.smingpicmaker

import androidx.multidex.MultiDexApplication

import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.network.config.NetConfig
import com.landenor.smingpicmaker.util.MyAdManager

open class MyApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        MobileAds.initialize(this) {}
        MyAdManager.prepareAdmobAD()

        initNetwork()
        initLogger()
    }

    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true)
            .methodCount(3)
            .tag("+++++")
            .build()
        Logger.clearLogAdapters()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Returning false for every priority silences all Logger output, while the pretty
            // format strategy stays registered.
            override fun isLoggable(priority: Int, tag: String?): Boolean = false
        })
    }

    private fun initNetwork() {
        val builder = NetConfig.Builder()
        // Both flags are set to false before build(), and the built config becomes NetManager's
        // global setting.
        builder.isJsonLogging = false
        builder.isAppDebugMode = false
        val config = builder.build()
        NetManager.setNetConfig(config)
    }
}
