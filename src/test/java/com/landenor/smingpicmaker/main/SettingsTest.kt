/*
 * Opens MainActivity's settings tab from the launcher and works through its sub-screens. Each row
 * puts a SettingsSubFragment into the settings container; its preferences are then clicked, or
 * chosen through their dialogs, and the tests check what MySettings returns and what else follows.
 * A receiver on the local broadcast manager, registered before each test, records every
 * capture-button colour and opacity intent so the tests can read the latest one. The click helpers
 * call idle() afterwards so dialog and fragment work has run before the next lookup.
 */
package com.landenor.smingpicmaker.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.flask.colorpicker.ColorPickerView
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.fragments.SettingsSubFragment
import com.landenor.smingpicmaker.idle
import com.landenor.smingpicmaker.touch
import com.landenor.smingpicmaker.util.MyFileController
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.widget.ColorPickPreference
import com.landenor.smingpicmaker.widget.DateTimePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The settings tab's sub-screens, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    /**
     * Grows through a test in arrival order; the tests read its last entries.
     */
    private val broadcasts = mutableListOf<Intent>()

    @Before
    fun openTheSettingsTab() {
        activity = startFromLauncher()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent
            }
        }, IntentFilter(C.ACTION_CAP_BTN_COLOR).apply { addAction(C.ACTION_CAP_BTN_OPACITY) })
        // The sub-screen rows exist only on the settings tab.
        tap(R.id.action_settings)
    }

    private fun tap(id: Int) = activity.requireViewById<View>(id).performClick().also { idle() }

    /** Opens a sub-screen from its row of the settings tab. */
    private fun open(row: Int): SettingsSubFragment {
        // The tap replaces what the settings container shows, and the cast fails if it holds
        // anything but a SettingsSubFragment.
        tap(row)
        return activity.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsSubFragment
    }

    /**
     * The key comes from a string resource; !! fails if this sub-screen lacks the preference.
     */
    private fun <T : Preference> SettingsSubFragment.pref(key: Int): T = findPreference(getString(key))!!

    private fun Preference.click() = performClick().also { idle() }

    /** Taps the entry of [value] in the list preference's dialog. */
    private fun ListPreference.choose(value: String) {
        // Opens the list dialog, then clicks the row at the value's index among the entry values,
        // so value is a stored value and not a shown label.
        click()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, findIndexOfValue(value), 0)
        idle()
    }

    @Test
    fun imagePagesStoreTheirChangesAndTheGalleryFollows() {
        // A file in the sample folder lets the test see that a flip-size change empties the
        // folder.
        val samples = MyFileController.prepareLocalStorage(app, "SampleBKImg")!!
        File(samples, "sample.png").writeText("old flip size")
        var page = open(R.id.layout_flip_size)
        page.pref<ListPreference>(R.string.pref_key_pic_count).choose("3")
        assertEquals(3, MySettings.getFlipSize(app))
        // After the change the folder holds no files.
        assertEquals(0, samples.list().size)
        page.pref<ListPreference>(R.string.pref_key_resize).choose("85")
        // The stored "85" is read back as the ratio 0.85f.
        assertEquals(0.85f, MySettings.getResizeRatio(app))
        // Choosing a resize also adds a notice fragment tagged resize_notice.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("resize_notice"))
        // Back and idle before the next row is opened.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        page = open(R.id.layout_image_merge)
        // A single click flips the switch, so reading false shows it started on.
        page.pref<SwitchPreference>(R.string.pref_key_draw_date).click()
        assertFalse(MySettings.isDrawDate(app))
        page.pref<ListPreference>(R.string.pref_key_divider_style).choose("2")
        assertEquals(2, MySettings.getDrawDividerStyle(app))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        page = open(R.id.layout_show_images)
        page.pref<ListPreference>(R.string.pref_key_img_sort).choose("1")
        assertEquals(1, MySettings.getImageSortBy(app))
        // Counted before going home, so exactly one new toast can be put down to the reload.
        val toasts = ShadowToast.shownToastCount()
        tap(R.id.action_home)
        // MainActivity's settings listener: the gallery reloads (the host has no pictures)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.msg_no_images), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun captureEffectAsksForTheOverlayPermissionAndOpacityIsBroadcast() {
        var page = open(R.id.layout_auto_capture)
        val effect = page.pref<MultiSelectListPreference>(R.string.pref_key_start_pic_cap_effect)
        effect.click()
        val choices = ShadowDialog.getLatestDialog() as AlertDialog
        // Toggles the entry whose value is "0" in the multi-select dialog, which stays open until
        // confirmed.
        choices.listView.performItemClick(null, effect.findIndexOfValue("0"), 0)
        choices.ok()
        // Confirming the choice brings up a question about drawing over other apps.
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.msg_request_draw_overlay), question.requireViewById<TextView>(android.R.id.message).text)
        question.ok()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // The request goes to the overlay-permission settings screen for this package.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", request.action)
        assertEquals(Uri.parse("package:" + app.packageName), request.data)
        // A cancelled return leaves the permission ungranted.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        // still no permission: the flash is dropped, the vibration stays
        assertFalse(MySettings.getUseStartCapEffect(app, MySettings.EFFECT_DISPLAY))
        assertTrue(MySettings.getUseStartCapEffect(app, MySettings.EFFECT_VIBRATION))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        page = open(R.id.layout_sshot_assistant)
        // "80" is stored as alpha 0.8f and broadcast with the same value.
        page.pref<ListPreference>(R.string.pref_key_cap_btn_opacity).choose("80")
        assertEquals(0.8f, MySettings.getCaptureButtonAlpha(app), 0.001f)
        // The last intent the receiver recorded.
        val sent = broadcasts.last()
        assertEquals(C.ACTION_CAP_BTN_OPACITY, sent.action)
        assertEquals(0.8f, sent.getFloatExtra(C.EXTR_CAP_BTN_OPACITY, 0f), 0.001f)
    }

    /**
     * The date-time format preference is greyed out while the overwrite switch is off, and its
     * dialog builds the pattern with a live preview.
     */
    @Test
    fun dateTimeFormatDialogBuildsThePatternAndItsPreview() {
        val page = open(R.id.layout_auto_capture)
        val format = page.pref<DateTimePreference>(R.string.pref_key_datetime_format_autocap)
        // The switch starts on, as MySettings reads an unset value.
        assertTrue(format.isEnabled)
        val overwrite = page.pref<SwitchPreference>(R.string.pref_key_overwrite_statusbar_autocap)
        // Two clicks turn the switch off and on again, and the format's enabled state follows each
        // one.
        overwrite.click()
        assertFalse(format.isEnabled)
        overwrite.click()
        assertTrue(format.isEnabled)
        format.click()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val preview = dialog.requireViewById<TextView>(R.id.txt_result)!!
        // The default preview is one token with no spaces, a space, and hh:mm:ss.
        assertTrue(preview.text.matches(Regex("\\S+ \\d\\d:\\d\\d:\\d\\d")))
        dialog.requireViewById<View>(R.id.chk_sec).performClick()
        val hourFormat = dialog.requireViewById<RadioGroup>(R.id.group_hour_format)!!
        // Picks the second radio button of the hour-format group by its child's id.
        hourFormat.check(hourFormat.getChildAt(1).id)
        // After the two changes the whole preview is two-digit hour and minute.
        assertTrue(preview.text.matches(Regex("\\d\\d:\\d\\d")))
        dialog.ok()
        // The pattern is kept both on the preference and in MySettings.
        assertEquals("HH:mm", format.formatText)
        assertEquals("HH:mm", MySettings.getDateTimeFormatInAutoCap(app))
    }

    @Test
    fun colourPickerStoresAndBroadcastsThePickedColour() {
        val page = open(R.id.layout_sshot_assistant)
        val colour = page.pref<ColorPickPreference>(R.string.pref_key_cap_btn_color)
        // Starts opaque red. toInt is needed because the literal 0xFFFF0000 (4,294,901,760) is a
        // Long above Int range; it becomes -65,536.
        assertEquals(0xFFFF0000.toInt(), colour.color)
        colour.click()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The wheel is the first child of the first child of the dialog's custom panel, so a
        // change in that nesting breaks the cast.
        val wheel = (dialog.requireViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as ViewGroup).getChildAt(0) as ColorPickerView
        // A width above zero shows the wheel was laid out, which the coordinate-based touch needs.
        assertTrue(wheel.width > 0)
        // a tap at the wheel's top edge: a saturated green
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) touch(wheel, action, wheel.width / 2f, 1f)
        // The colour the wheel holds after the touch.
        val picked = wheel.selectedColor
        assertNotEquals(0xFFFF0000.toInt(), picked)
        // Only the positive button stores and sends the colour.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(picked, MySettings.getCaptureButtonColor(app))
        assertEquals(picked, colour.color)
        // Filtered by action because opacity intents share the same list.
        assertEquals(picked, broadcasts.last { it.action == C.ACTION_CAP_BTN_COLOR }.getIntExtra(C.EXTR_CAP_BTN_COLOR, 0))
    }
}
