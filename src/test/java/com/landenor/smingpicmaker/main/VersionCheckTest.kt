/*
 * Checks the dialog MainActivity shows after starting, based on the stub server's version data.
 * With no forced update and no new notice it shows the new-feature message. A minimum above the
 * app's version forces a store update, and a notice newer than the stored one keeps showing until
 * its don't-show box is ticked. serve() replaces the served JSON for one test, and the @After hook
 * sets it back to null so later tests get the default file.
 */
package com.landenor.smingpicmaker.main

import android.net.Uri
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.util.MySettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The version check after start, against the stub server's version.json. */
@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun serveTheFileAgain() {
        // Null so the next test is served the default file.
        StubServer.running().versionJson = null
    }

    /**
     * The served version stays at "2.13.2"; only the minimum usable version and the notice number
     * change, and ask_review is off.
     */
    private fun serve(minimum: String, notice: Int) {
        StubServer.running().versionJson = """{"version": "2.13.2", "minimum_usable_version": "$minimum",
            "update_message": "Update now", "notice_version": $notice, "notice_title": "Notice $notice",
            "notice_message": "Message $notice", "ask_review": false}"""
    }

    /**
     * The text of a view in the dialog, as a String for comparison.
     */
    private fun AlertDialog.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun withoutNoticeOrUpdateTheNewFeatureDialogShowsAndOkIsKept() {
        startFromLauncher()
        // stubs/server/version.json: minimum 2.0.0, no notice
        val dialog = nextDialog() as AlertDialog
        assertEquals("멜론 앱 자동캡처 안되던 문제가 해결되었습니다.", dialog.text(android.R.id.message))
        dialog.ok()
        // OK stores the new-feature version as seen.
        assertEquals(23, MySettings.getLocalNewFeatureViewVersion(app))
    }

    @Test
    fun aMinimumAboveTheAppsVersionForcesTheUpdate() {
        // The minimum is above the app's version, and the update dialog is the one shown even
        // though a notice is also served.
        serve(minimum = "2.14.0", notice = 3)
        val activity = startFromLauncher()
        val dialog = nextDialog() as AlertDialog
        assertEquals("Update now", dialog.text(android.R.id.message))
        dialog.ok()
        // OK opens the store page for the package and finishes the activity.
        assertEquals(Uri.parse("market://details?id=com.landenor.smingpicmaker"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNoticeNewerThanTheStoredOneShowsUntilDontShowAgainIsTicked() {
        // A minimum equal to the served version forces no update, so notice 7 shows.
        serve(minimum = "2.13.2", notice = 7)
        startFromLauncher()
        var dialog = nextDialog() as AlertDialog
        assertEquals("Message 7", dialog.text(R.id.txt_message))
        dialog.requireViewById<CheckBox>(R.id.chk_no_more_show).performClick()
        dialog.ok()
        // With the box ticked, OK stores 7 as the seen notice.
        assertEquals(7, MySettings.getDSNoticeVersion(app))

        // Same notice 7 again: it is no longer newer, so the new-feature message shows instead.
        startFromLauncher()
        dialog = nextDialog() as AlertDialog
        assertEquals("멜론 앱 자동캡처 안되던 문제가 해결되었습니다.", dialog.text(android.R.id.message))

        // Notice 8 is above the stored 7, so it shows again.
        serve(minimum = "2.13.2", notice = 8)
        startFromLauncher()
        dialog = nextDialog() as AlertDialog
        assertEquals("Message 8", dialog.text(R.id.txt_message))
    }
}
