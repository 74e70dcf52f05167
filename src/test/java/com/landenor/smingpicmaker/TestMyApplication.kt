package com.landenor.smingpicmaker

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import stubserver.StubServer

/**
 * Robolectric runs this class in place of the manifest's MyApplication (it looks for "Test" + the
 * manifest's name). It starts the stub server for the app's servers (one per sandbox) and sets the
 * property that points the app at it. It names the VM as a device does ("Dalvik"), so Retrofit
 * and OkHttp pick their Android platform (Retrofit calls back on the main thread). Before
 * MyApplication.onCreate it does what the host does and Robolectric leaves out: it creates the
 * manifest's content providers (Firebase's and WorkManager's initialisers), highest initOrder
 * first. Robolectric keeps static state from test to test while each test gets a new application
 * and data directory, so each test gets a WorkManager of its own application, as each process does.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        StubServer.startForTests()
        System.setProperty("java.vm.name", "Dalvik")
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
            val provider = Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, it)
        }
        val config = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, config, WorkManagerTaskExecutor(config.taskExecutor)))
        super.onCreate()
    }
}
