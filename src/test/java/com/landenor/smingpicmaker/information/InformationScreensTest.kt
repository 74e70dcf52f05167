/*
 * Robolectric tests check the help, version and information screens. Version details are stored
 * through MySettings before a screen opens, and the version screen is started from the intent that
 * the information screen's version row sends. The help topics load asynchronously from the address
 * in the "smingpicmaker.server" system property. One test points that property at a closed port to
 * reach the error panel, then restores it. Links, store pages, sharing and mail are checked as the
 * intents the screens start, which the shadow activity records.
 */
package com.landenor.smingpicmaker.information

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.HelpActivity
import com.landenor.smingpicmaker.InformationActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.VersionActivity
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.version.VersionCheckWorker
import com.landenor.smingpicmaker.version.VersionResponse
import com.landenor.smingpicmaker.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class InformationScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openInformation() =
        Robolectric.buildActivity(InformationActivity::class.java, Intent(app, InformationActivity::class.java)).setup().get()

    private fun openHelp() = Robolectric.buildActivity(HelpActivity::class.java, Intent(app, HelpActivity::class.java)).setup().get()

    /**
     * Stores the latest-version record and the flag that says whether it is newer than the
     * installed app.
     */
    private fun storeLatestVersion(version: String, newer: Boolean) =
        MySettings.setLatestVersionInfo(app, newer, VersionResponse(version, "2.0.0", "", 0, "", "", false))

    /** The version screen as the information screen's version row starts it. */
    private fun openVersionFromInformation(): VersionActivity {
        val information = openInformation()
        information.requireViewById<View>(R.id.layout_app_version).performClick()
        val intent = shadowOf(information).nextStartedActivity
        // Building from the captured intent gives the version screen whatever extras the
        // information row put on it.
        return Robolectric.buildActivity(VersionActivity::class.java, intent).setup().get()
    }

    /** Clicks the view and checks that it opened the URL with ACTION_VIEW. */
    private fun assertOpens(activity: android.app.Activity, view: View, url: String) {
        view.performClick()
        // nextStartedActivity takes the recorded intent, so each call sees the next one started.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.requireViewById<TextView>(id).text.toString()

    @Test
    fun helpListsTheTopicsOfHelpJsonAndOpensOne() {
        val help = openHelp()
        val list = help.requireViewById<RecyclerView>(R.id.help_list)
        // Waits until all four topics have loaded.
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 4 })
        // The row is waited for separately, because layout follows the adapter update.
        assertTrue(waitFor(3000) { list.findViewHolderForAdapterPosition(1) != null })
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Making a nick", row.requireViewById<TextView>(R.id.txt_help_title).text.toString())
        assertOpens(help, row, "https://help-blog.example/nick")
    }

    @Test
    fun helpShowsTheErrorPanelWhenTheLoadFails() {
        // The current address is saved so the finally block can put it back for later tests in the
        // same process.
        val server = System.getProperty("smingpicmaker.server")
        // Port 0 binds a free port, and use closes it again, so connections to it are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("smingpicmaker.server", "http://127.0.0.1:$closedPort")
        try {
            val help = openHelp()
            assertTrue(waitFor { help.requireViewById<View>(R.id.btn_go_to_web).visibility == View.VISIBLE })
            assertEquals(View.VISIBLE, help.requireViewById<View>(R.id.layout_error).visibility)
            // On failure, the list is hidden with INVISIBLE and the error panel is shown in its
            // place.
            assertEquals(View.INVISIBLE, help.requireViewById<View>(R.id.help_list).visibility)
            assertEquals(app.getString(R.string.label_server_error), text(help, R.id.txt_error_title))
            help.requireViewById<View>(R.id.btn_go_to_web).performClick()
            assertTrue(shadowOf(help).nextStartedActivity.dataString!!.startsWith("https://developer-blog.example/category/"))
        } finally {
            System.setProperty("smingpicmaker.server", server)
        }
    }

    @Test
    fun versionScreenShowsTheStoredNewerVersionAndTheUpdateButton() {
        storeLatestVersion("2.14.0", true)
        val version = openVersionFromInformation()
        // The current version is the installed app's own, whatever the stored record says.
        assertEquals("2.13.2", text(version, R.id.txt_curr_version))
        assertEquals("2.14.0", text(version, R.id.txt_latest_version))
        assertEquals(View.VISIBLE, version.requireViewById<View>(R.id.img_view_new_icon).visibility)
        val update = version.requireViewById<View>(R.id.btn_update)
        assertEquals(View.VISIBLE, update.visibility)
        assertOpens(version, update, "market://details?id=com.landenor.smingpicmaker")
    }

    @Test
    fun versionsCompareByNumberAndAnOlderStoredVersionShowsTheCurrentOne() {
        // Parts compare as numbers, not as text: in 2.13.2 against 2.13.10, 2 < 10 makes the first
        // older, and in 2.13.2 against 2.9.30, 13 > 9 makes it newer.
        assertTrue(VersionCheckWorker.compareVersion("2.13.2", "2.13.10") < 0)
        assertTrue(VersionCheckWorker.compareVersion("2.13.2", "2.9.30") > 0)
        assertEquals(0, VersionCheckWorker.compareVersion("2.13.2", "2.13.2"))
        assertTrue(VersionCheckWorker.isNewVersionExist("2.13.2", "3.0.0"))

        storeLatestVersion("2.9.0", false)
        val version = openVersionFromInformation()
        // An older stored version with the newer flag off shows the installed version as the
        // latest, and no update button.
        assertEquals("2.13.2", text(version, R.id.txt_latest_version))
        assertEquals(View.INVISIBLE, version.requireViewById<View>(R.id.btn_update).visibility)
    }

    @Test
    fun informationShowsTheLicencesAndSendsReviewShareAndMailIntents() {
        storeLatestVersion("2.13.2", false)
        val information = openInformation()
        // Each asset line is joined with the line separator appended, including after the last
        // line, as the license views are expected to show it.
        val assetText = { name: String -> app.assets.open(name).bufferedReader().readLines().joinToString("") { it + System.lineSeparator() } }
        assertEquals(assetText("oss_license.txt"), text(information, R.id.txt_os_license))
        assertEquals(assetText("font_license.txt"), text(information, R.id.txt_font_license))
        assertEquals(View.GONE, information.requireViewById<View>(R.id.img_view_new_icon).visibility)
        // Tapping the license row expands its text.
        information.requireViewById<View>(R.id.layout_oss_license).performClick()
        assertEquals(View.VISIBLE, information.requireViewById<View>(R.id.txt_os_license).visibility)

        val started = shadowOf(information)
        assertOpens(information, information.requireViewById(R.id.tv_write_review), "market://details?id=com.landenor.smingpicmaker")

        // The recommend row wraps an ACTION_SEND carrying the app's store link in a chooser.
        information.requireViewById<View>(R.id.tv_recommend).performClick()
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The class-typed getParcelableExtra reads the wrapped intent out of the chooser.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.landenor.smingpicmaker", share.getStringExtra(Intent.EXTRA_TEXT))

        // Mail goes through ACTION_SENDTO with a bare mailto: URI; the recipient is in
        // EXTRA_EMAIL, and the body carries the installed version.
        information.requireViewById<View>(R.id.tv_mail_to).performClick()
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("support@mailhost.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("2.13.2"))
    }
}
