/*
 * Drives MainActivity as it starts from the launcher under Robolectric. It checks the three-page
 * pager, the tab buttons, the navigation drawer's items and header, the event popup, and the order
 * in which back closes things. The stub server's event list is shared with other test classes, so
 * each test starts from an emptied list, adds its own JSON events through event(), and gets the
 * earlier list put back afterwards. Extension helpers wrap view lookups, clicks and back presses;
 * tap and back also call idle() so posted work has run before the assertions. Steps that finish
 * later are polled with waitFor instead of being asserted at once.
 */
package com.landenor.smingpicmaker.main

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonObject
import com.landenor.smingpicmaker.AutoCaptureActivity
import com.landenor.smingpicmaker.HelpActivity
import com.landenor.smingpicmaker.InformationActivity
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.ProfileActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.ScreenshotAssistantActivity
import com.landenor.smingpicmaker.SmingEventActivity
import com.landenor.smingpicmaker.SmingListActivity
import com.landenor.smingpicmaker.dialog.ExitDialog
import com.landenor.smingpicmaker.dukcheduler.ui.DukLoginActivity
import com.landenor.smingpicmaker.fragments.GalleryFragment
import com.landenor.smingpicmaker.fragments.NickListFragment
import com.landenor.smingpicmaker.fragments.SettingsFragment
import com.landenor.smingpicmaker.idle
import com.landenor.smingpicmaker.nick_gallery.NickGalleryActivity
import com.landenor.smingpicmaker.service.AutoCaptureService
import com.landenor.smingpicmaker.service.ScreenshotAssistService
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Date

/** The main screen from the launcher. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The Robolectric application, used for settings, system services and shadows.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The live list the stub server answers with, so adding or clearing entries here changes which
     * events the app sees.
     */
    private val events = StubServer.running().smingEvents.events
    /**
     * Copied when JUnit builds the test instance, which happens before ownEvents clears the list,
     * so restoreEvents can give other classes their events back.
     */
    private val otherTestsEvents = ArrayList(events)

    /** The server's events are shared by the sandbox: these tests see only their own. */
    @Before
    fun ownEvents() = events.clear()

    /**
     * Clears before re-adding so events made by this test are not left mixed in with the restored
     * ones.
     */
    @After
    fun restoreEvents() {
        events.clear()
        events.addAll(otherTestsEvents)
    }

    /**
     * Builds an event that started one day ago and ends endInDays days from now, and adds it to
     * the shared list; a negative endInDays gives an event that has already ended. Ids follow the
     * list size, so after the clear the first event gets 1 and the second gets 2.
     */
    private fun event(title: String, endInDays: Int) = JsonObject().apply {
        // Fourteen digits from year down to second with no separators, in the JVM's default time
        // zone.
        val format = SimpleDateFormat("yyyyMMddHHmmss")
        // One day in milliseconds: 24 × 60 × 60,000 = 86,400,000.
        val day = 24 * 60 * 60_000L
        addProperty("EV_ID", events.size + 1)
        addProperty("EV_TITLE", title)
        addProperty("EV_START_DT", format.format(Date(System.currentTimeMillis() - day)))
        // Int times Long gives a Long, so the product cannot overflow; endInDays = -1 puts the end
        // 86,400,000 ms before now.
        addProperty("EV_END_DT", format.format(Date(System.currentTimeMillis() + endInDays * day)))
        events.add(this)
    }

    /**
     * The popup container whose visibility the popup tests poll.
     */
    private fun MainActivity.popup() = requireViewById<View>(R.id.popup_sming_event)
    /**
     * Idles after the click so the work posted by the click handler has run before the caller
     * asserts.
     */
    private fun MainActivity.tap(id: Int) = requireViewById<View>(id).performClick().also { idle() }
    /**
     * Runs the menu item's action straight through the NavigationView menu, without opening the
     * drawer; no idle follows.
     */
    private fun MainActivity.drawerItem(id: Int) =
        requireViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
    /**
     * Goes through the OnBackPressedDispatcher, so the registered callbacks get the press in their
     * order.
     */
    private fun MainActivity.back() = onBackPressedDispatcher.onBackPressed().also { idle() }
    /**
     * Replaces the shadow ActivityManager's running-service list with this one service, so each
     * call also drops the service set by the call before.
     */
    private fun running(service: Class<*>) =
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(app, service) }))

    /**
     * The launcher intent names MainActivity, and the pager holds gallery, nick list and settings
     * in that order, with the first page resumed.
     */
    @Test
    fun theLauncherStartsMainActivityWithTheThreePages() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = startFromLauncher()
        val pages = activity.requireViewById<ViewPager>(R.id.viewpager).adapter as FragmentPagerAdapter
        // Compares classes by page index, so the order counts as well as the set.
        assertEquals(listOf(GalleryFragment::class.java, NickListFragment::class.java, SettingsFragment::class.java),
            (0 until pages.count).map { pages.getItem(it).javaClass })
        assertTrue(pages.getItem(0).isResumed)
    }

    /**
     * Each tab button moves the pager to its index and sets the title. Going settings, nick list,
     * home makes every step a real change from the step before.
     */
    @Test
    fun theTabsSwitchThePagerAndTheTitle() {
        val activity = startFromLauncher()
        val pager = activity.requireViewById<ViewPager>(R.id.viewpager)
        activity.tap(R.id.action_settings)
        assertEquals(2, pager.currentItem)
        assertEquals(activity.getString(R.string.action_settings), activity.title)
        activity.tap(R.id.action_new_nick_manage)
        assertEquals(1, pager.currentItem)
        assertEquals(activity.getString(R.string.action_nick_manage), activity.title)
        activity.tap(R.id.action_home)
        assertEquals(0, pager.currentItem)
        assertEquals(activity.getString(R.string.app_name), activity.title)
    }

    /**
     * Each drawer item starts its own screen.
     */
    @Test
    fun drawerItemsOpenTheirScreens() {
        val activity = startFromLauncher()
        mapOf(R.id.nav_sming_list to SmingListActivity::class.java, R.id.nav_nick_gallery to NickGalleryActivity::class.java,
            R.id.nav_auto_capture to AutoCaptureActivity::class.java, R.id.nav_screenshot_assistant to ScreenshotAssistantActivity::class.java,
            R.id.nav_sming_event to SmingEventActivity::class.java, R.id.nav_dukcheduler to DukLoginActivity::class.java,
            R.id.nav_information to InformationActivity::class.java, R.id.nav_help to HelpActivity::class.java
        ).forEach { (item, screen) ->
            activity.drawerItem(item)
            // nextStartedActivity takes the intent off the shadow's queue, so each pass of the
            // loop sees only the start caused by its own item.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    /**
     * The two services exclude each other. The assistant is refused with a message and nothing
     * starts. Auto capture asks first, and on OK it stops the running assistant service and then
     * opens.
     */
    @Test
    fun autoCaptureAndScreenshotAssistantRefuseWhileTheOtherServiceRuns() {
        val activity = startFromLauncher()
        running(AutoCaptureService::class.java)
        activity.drawerItem(R.id.nav_screenshot_assistant)
        // Null means no activity was started.
        assertNull(shadowOf(activity).nextStartedActivity)
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.msg_unable_run_ss_helper), refusal.requireViewById<TextView>(android.R.id.message).text)

        // Replaces the list, so only the assistant service counts as running now.
        running(ScreenshotAssistService::class.java)
        activity.drawerItem(R.id.nav_auto_capture)
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.msg_unable_run_auto_cap), question.requireViewById<TextView>(android.R.id.message).text)
        assertNull(shadowOf(activity).nextStartedActivity)
        question.ok()
        // The stop shows up in the application shadow's queue of stopped services.
        assertEquals(ScreenshotAssistService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(AutoCaptureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * The header shows the stored profile text, and a RESULT_OK return from ProfileActivity makes
     * it read the text again.
     */
    @Test
    fun drawerHeaderShowsTheProfileAndOpensProfileActivity() {
        MySettings.setProfileText(app, "Profile one")
        val activity = startFromLauncher()
        val header = activity.requireViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        val text = header.requireViewById<TextView>(R.id.txt_nickname)
        assertEquals("Profile one", text.text.toString())
        header.requireViewById<View>(R.id.img_profile).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ProfileActivity::class.java.name, request.component!!.className)
        // Changed before the result arrives, so the final assertion proves the header reads the
        // setting on result instead of keeping its first text.
        MySettings.setProfileText(app, "Profile two")
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        assertEquals("Profile two", text.text.toString())
    }

    /**
     * Three events: ending in 2 days, ending in 1 day, and ended yesterday. The popup leads with
     * the one that ends soonest, although it was added second. It counts only the two still
     * running, hence "1/2".
     */
    @Test
    fun theEventPopupShowsTheTopEventAndCloseKeepsItAwayFor12Hours() {
        event("Ends later", endInDays = 2)
        event("Ends sooner", endInDays = 1)
        event("Ended", endInDays = -1)
        var activity = startFromLauncher(eventPopup = true)
        // The popup appears only after the events load, so it is polled.
        assertTrue(waitFor { activity.popup().visibility == View.VISIBLE })
        assertEquals("Ends sooner", activity.requireViewById<TextView>(R.id.txt_event_title).text)
        assertEquals("1/2", activity.requireViewById<TextView>(R.id.txt_event_count).text)

        // Ticked before closing so that the close stores a no-show time.
        activity.requireViewById<CheckBox>(R.id.chk_no_more_12hour).performClick()
        // Read just before the close; the stored value must be this plus 12 h (43,200,000 ms),
        // within 1,000 ms.
        val closed = System.currentTimeMillis()
        activity.tap(R.id.btn_close)
        assertTrue(waitFor { activity.popup().visibility == View.GONE })
        // Converted to Double to use the assertEquals overload that takes a tolerance.
        assertEquals((closed + 12 * 60 * 60_000L).toDouble(), MySettings.getSmingEventNoShowUntilMillis(app).toDouble(), 1000.0)

        // A fresh launch inside the 12 hours.
        activity = startFromLauncher(eventPopup = true)
        // Waits the full 2,000 ms; false means the popup never became visible.
        assertFalse(waitFor(2_000) { activity.popup().visibility == View.VISIBLE })
    }

    /**
     * "Show more" opens SmingEventActivity for a result, and a cancelled return leaves the main
     * screen open.
     */
    @Test
    fun theEventPopupsDetailOpensTheEventListThenTheInterstitial() {
        event("One event", endInDays = 1)
        val activity = startFromLauncher(eventPopup = true)
        assertTrue(waitFor { activity.popup().visibility == View.VISIBLE })
        activity.tap(R.id.btn_show_more)
        // The start happens later, so the test peeks without taking it until it appears, and then
        // takes it.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(SmingEventActivity::class.java.name, request.component!!.className)
        // The ads stand-in loads no interstitial (README): the main screen stays.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
    }

    /**
     * Back closes the popup first, then the drawer, then a settings sub-page; only after that does
     * it show the exit dialog, whose exit button finishes the activity.
     */
    @Test
    fun backClosesThePopupTheDrawerAndASettingsPageBeforeTheExitDialog() {
        event("One event", endInDays = 1)
        val activity = startFromLauncher(eventPopup = true)
        val drawer = activity.requireViewById<DrawerLayout>(R.id.drawer_layout)
        assertTrue(waitFor { activity.popup().visibility == View.VISIBLE })
        // Opened without animation so it is fully open at once, with the popup still showing.
        drawer.openDrawer(GravityCompat.START, false)
        // The first back closes only the popup and leaves the drawer open.
        activity.back()
        assertTrue(waitFor { activity.popup().visibility == View.GONE })
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        activity.back()
        // the host draws no frames: the drawer's slide goes on by computeScroll, as in a draw
        assertTrue(waitFor { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) })

        // The settings tab and then its flip-size row, which adds the fragment tagged
        // settings_flip_size.
        activity.tap(R.id.action_settings)
        activity.tap(R.id.layout_flip_size)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("settings_flip_size"))
        activity.back()
        // This back removes only the sub-page.
        assertNull(activity.supportFragmentManager.findFragmentByTag("settings_flip_size"))
        // the version check's dialog may show meanwhile: the exit dialog is looked for among all
        assertTrue(ShadowDialog.getShownDialogs().none { it is ExitDialog })

        activity.back()
        // single() fails if there is no exit dialog or more than one.
        val exit = ShadowDialog.getShownDialogs().filterIsInstance<ExitDialog>().single()
        assertTrue(exit.isShowing)
        exit.requireViewById<View>(R.id.btn_exit).performClick()
        assertTrue(activity.isFinishing)
    }
}
