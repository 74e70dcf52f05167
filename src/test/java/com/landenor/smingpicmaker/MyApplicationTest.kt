/*
 * Checks under Robolectric that the manifest's application is a MyApplication and that
 * NetManager's private netConfig, read by reflection, has JSON logging and app debug mode off. It
 * then asks WorkManager for the application's instance.
 */
package com.landenor.smingpicmaker

import org.robolectric.RuntimeEnvironment
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.network.config.NetConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun applicationFromManifestHandsNetConfigToNetManager() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        val field = NetManager::class.java.getDeclaredField("netConfig").apply { isAccessible = true }
        val config = field.get(NetManager) as NetConfig
        assertFalse(config.isJsonLogging)
        assertFalse(config.isAppDebugMode)
        androidx.work.WorkManager.getInstance(app)
    }
}
