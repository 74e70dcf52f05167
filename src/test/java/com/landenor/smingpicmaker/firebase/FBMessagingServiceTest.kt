/*
 * Tests FBMessagingService by building it with Robolectric and handing it intents through
 * handleIntent, as the messaging host would. The first test stores a logged-in user in the
 * preferences and the StubServer users list, then checks that a new token is kept in MySettings
 * and reaches that user on the server. The second test starts the badge at 2, delivers a
 * notification message and checks the posted notification, the stored count and the badge
 * broadcast, all at 3.
 */
package com.landenor.smingpicmaker.firebase

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Dukcheduler
import stubserver.StubServer

/** Tokens and messages reach the service as the host delivers them, through handleIntent. */
@RunWith(RobolectricTestRunner::class)
class FBMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds and creates a new service, so no test reuses another test's service.
     */
    private fun service() = Robolectric.buildService(FBMessagingService::class.java).create().get()

    @Test
    fun newTokenIsStoredAndSentForTheLoggedInUser() {
        val user = Dukcheduler.User().apply {
            // The id lies between 7,000,000 and 7,999,999 and changes with the clock, so users
            // added to the shared server list by separate tests rarely clash.
            id = 7_000_000 + (System.nanoTime() % 1_000_000).toInt()
            email = "push$id@mail.example"
            nickname = "push$id"
            password = "hash"
        }
        StubServer.running().dukcheduler.users.add(user)
        // commit writes synchronously, so the service sees the logged-in user as soon as the token
        // arrives.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pkey_duk_user_id", user.id)
            .putString("pkey_duk_user_email", user.email).putString("pkey_duk_user_password", user.password).commit()

        val token = "token-${user.id}"
        service().handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))
        assertEquals(token, MySettings.getFCMTokenValue(app))
        // The token is stored locally before the assertion above, but the server update arrives
        // asynchronously and is polled.
        assertTrue(waitFor { user.fcmToken == token })
    }

    @Test
    fun messageBecomesANotificationAndRaisesTheBadgeCount() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        MySettings.setPushBadgeCount(app, 2)
        service().handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", "m-${System.nanoTime()}")
            .putExtra("gcm.n.e", "1")
            .putExtra("gcm.notification.title", "New schedule")
            .putExtra("gcm.notification.body", "A schedule was added"))

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(0)
        assertEquals("New schedule", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A schedule was added", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("com.landenor.smingpicmaker.channelid.noti", notification.channelId)
        // The notification number is the stored count 2 plus this message.
        assertEquals(3, notification.number)
        assertEquals(3, MySettings.getPushBadgeCount(app))
        val badge = shadowOf(app).broadcastIntents.last { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        assertEquals(3, badge.getIntExtra("badge_count", 0))
    }
}
