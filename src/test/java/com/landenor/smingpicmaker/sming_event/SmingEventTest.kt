/*
 * Robolectric tests of the event list and the event request form against the stub server. The
 * tests add events directly to the server's list and its image map, and later read back what the
 * request form sent. Timestamps are built relative to now, so each event falls into an ongoing,
 * waiting or ended state. The list test checks the sort order, the link Intents, the image
 * viewer's zoom, and the alert for an ended event. The form tests go through the pickers and
 * validation before anything is uploaded.
 */
package com.landenor.smingpicmaker.sming_event

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.SmingEventActivity
import com.landenor.smingpicmaker.SmingEventRequestActivity
import com.landenor.smingpicmaker.alertMessage
import com.landenor.smingpicmaker.answerPicker
import com.landenor.smingpicmaker.databinding.ActivitySmingEventRequestBinding
import com.landenor.smingpicmaker.idle
import com.landenor.smingpicmaker.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class SmingEventTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use reaches the running server's mutable event list.
     */
    private val events get() = StubServer.running().smingEvents.events

    /**
     * Encodes a blank RGB image on the JVM with ImageIO. Only the width, height and resulting byte
     * size matter to the tests.
     */
    private fun png(width: Int, height: Int): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /**
     * Uses the yyyyMMddHHmmss form the server stores. The Long factor matters: as an Int, hours ×
     * 3,600,000 overflows past about 596 hours.
     */
    private fun hoursFromNow(hours: Int): String =
        SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date(System.currentTimeMillis() + hours * 3_600_000L))

    private fun openEventList(): SmingEventActivity {
        val activity = Robolectric.buildActivity(SmingEventActivity::class.java, Intent(app, SmingEventActivity::class.java)).setup().get()
        assertTrue(waitFor { !activity.binding.layoutSwipeRefresh.isRefreshing })
        return activity
    }

    /**
     * Binds every position into a fresh holder, so events that are off screen are included as
     * well.
     */
    private fun titlesShown(list: RecyclerView): List<String> {
        val adapter = list.adapter as SmingEventListAdapter
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.binding.txtTitle.text.toString()
        }
    }

    /**
     * Scrolls first, because a holder exists only for rows that have been laid out.
     */
    private fun holderAt(list: RecyclerView, position: Int): SmingEventListAdapter.SmingEventItemViewHolder {
        list.scrollToPosition(position)
        assertTrue(waitFor(3000) { list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position) as SmingEventListAdapter.SmingEventItemViewHolder
    }

    /**
     * With the default "none.png", no image is stored for the event.
     */
    private fun event(title: String, start: Int, end: Int, image: String = "none.png") = JsonObject().apply {
        addProperty("EV_ID", 0)
        addProperty("EV_TITLE", title)
        addProperty("EV_START_DT", hoursFromNow(start))
        addProperty("EV_END_DT", hoursFromNow(end))
        addProperty("EV_IMG_FILENAME", image)
        addProperty("EV_SOURCE", "source of $title")
        addProperty("EV_SOURCE_URL", "https://source.example/$title")
        addProperty("EV_DETAIL_URL", "https://detail.example/$title")
        addProperty("EV_APPLY_URL", "https://apply.example/$title")
    }

    @Test
    fun eventListIsSortedZoomsTheImageAndOpensTheLinks() {
        val tag = "E1-${System.nanoTime()}"
        // A 100×300 image is stored for the ongoing-soon event, and the zoom check below depends
        // on it.
        StubServer.running().images["/node/smingpicmaker/event_images/$tag.png"] = png(100, 300)
        // The expected order is ongoing, then waiting, then ended. The ongoing pair ends at +3
        // before +5. The waiting pair starts at +10 before +30, even though their ends would
        // reverse that. The ended pair is listed most recent first, −2 before −5.
        listOf(
            event("$tag-ended-early", -30, -5), event("$tag-waiting-late", 30, 40), event("$tag-ongoing-late", -2, 5),
            event("$tag-ended-late", -30, -2), event("$tag-ongoing-soon", -1, 3, "$tag.png"), event("$tag-waiting-soon", 10, 50)
        ).forEach { events.add(it) }

        val activity = openEventList()
        val list = activity.binding.listView
        // Only this test's events are compared, because the server keeps events from other tests.
        val mine = titlesShown(list).filter { it.startsWith(tag) }
        assertEquals(listOf("ongoing-soon", "ongoing-late", "waiting-soon", "waiting-late", "ended-late", "ended-early").map { "$tag-$it" }, mine)

        val ongoing = holderAt(list, titlesShown(list).indexOf("$tag-ongoing-soon")).binding
        // The source, detail and apply controls each start an ACTION_VIEW Intent for their own
        // URL.
        ongoing.txtSource.performClick()
        assertEquals("https://source.example/$tag-ongoing-soon", shadowOf(activity).nextStartedActivity.dataString)
        ongoing.btnInDetail.performClick()
        assertEquals("https://detail.example/$tag-ongoing-soon", shadowOf(activity).nextStartedActivity.dataString)
        ongoing.btnApply.performClick()
        val apply = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, apply.action)
        assertEquals("https://apply.example/$tag-ongoing-soon", apply.dataString)

        ongoing.imgAttached.performClick()
        assertTrue(waitFor { activity.binding.imgViewer.visibility == View.VISIBLE })
        // This is the expected maximum zoom for the 1:3 image, with a tolerance of 0.01.
        assertEquals(2.4f, activity.binding.imgViewer.maxZoom, 0.01f)
        // Back closes the viewer, leaving it INVISIBLE, instead of finishing the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.INVISIBLE, activity.binding.imgViewer.visibility)

        // Applying to an ended event shows an alert and starts nothing.
        holderAt(list, titlesShown(list).indexOf("$tag-ended-late")).binding.btnApply.performClick()
        assertEquals(app.getString(R.string.msg_already_ended_event), alertMessage())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun requestedEventIsUploadedWithItsImageAndShowsInTheList() {
        val title = "E2-${System.nanoTime()}"
        val eventList = openEventList()
        shadowOf(eventList).clickMenuItem(R.id.action_request_add)
        val request = Robolectric.buildActivity(SmingEventRequestActivity::class.java, shadowOf(eventList).nextStartedActivity).setup().get()
        val form = formOf(request)
        form.edtEventTitle.setText(title)
        form.edtEventSource.setText("fan cafe")
        form.edtEventSourceUrl.setText("https://source.example/$title")
        // An "http" URL passes; the form refuses only URLs that do not start with an http scheme.
        form.edtEventApplyUrl.setText("http://apply.example/$title")
        form.edtRgReplayEmail.setText("fan@mail.example")

        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        form.txtEvStartDate.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Calendar and DatePickerDialog both count months from 0, so the value is passed
            // unchanged.
            updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.time)
        assertEquals(day, form.txtEvStartDate.text.toString())
        // Picking a start date also sets the end date to the same day.
        assertEquals(day, form.txtEvEndDate.text.toString())

        pickImage(request, form)
        form.btnRegister.performClick()
        assertTrue(waitFor { alertMessage() == app.getString(R.string.msg_sming_event_register_notice) })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the notice finishes the request screen.
        assertTrue(waitFor { request.isFinishing })

        val sent = events.single { it.get("EV_TITLE").asString == title }
        // With no times picked, the sent start carries 18:00:00 and the end 18:59:00 on the chosen
        // day.
        assertEquals(day.replace("-", "") + "180000", sent.get("EV_START_DT").asString)
        assertEquals(day.replace("-", "") + "185900", sent.get("EV_END_DT").asString)
        assertEquals("fan@mail.example", sent.get("RG_RP_EMAIL").asString)
        // Only the size is compared, as a check that the picked 40×30 image was uploaded
        // unchanged.
        assertEquals(png(40, 30).size, StubServer.running().images["/node/smingpicmaker/event_images/" + sent.get("EV_IMG_FILENAME").asString]!!.size)
        assertTrue(title in titlesShown(openEventList().binding.listView))
    }

    /**
     * The binding is attached to the view the activity already inflated, which is the first child
     * of its content frame.
     */
    private fun formOf(request: Activity) =
        ActivitySmingEventRequestBinding.bind(request.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    private fun pickImage(request: Activity, form: ActivitySmingEventRequestBinding) {
        // A new file name on each call keeps separate picks apart.
        val image = File(app.cacheDir, "promo-${System.nanoTime()}.png").apply { writeBytes(png(40, 30)) }
        form.layoutSelectImage.performClick()
        answerPicker(request, Uri.fromFile(image))
    }

    @Test
    fun requestFormRefusesBadFieldsMissingImageAndBadDates() {
        val title = "E2-check-${System.nanoTime()}"
        val request = Robolectric.buildActivity(SmingEventRequestActivity::class.java, Intent(app, SmingEventRequestActivity::class.java)).setup().get()
        val form = formOf(request)

        // The title is empty, the apply URL has no scheme, the detail URL uses ftp, and the email
        // is malformed. All four errors appear together, and the button stays enabled.
        form.edtEventApplyUrl.setText("apply.example/$title")
        form.edtEventDetailUrl.setText("ftp://detail.example")
        form.edtRgReplayEmail.setText("fan-at-mail")
        form.btnRegister.performClick()
        assertEquals(app.getString(R.string.msg_must_input_field), form.tilEventTitle.error)
        assertEquals(app.getString(R.string.msg_url_must_start_with_http), form.tilEventApplyUrl.error)
        assertEquals(app.getString(R.string.msg_url_must_start_with_http), form.tilEventDetailUrl.error)
        assertEquals(app.getString(R.string.msg_invalid_email_format), form.tilRgReplayEmail.error)
        assertTrue(form.btnRegister.isEnabled)

        form.edtEventTitle.setText(title)
        form.edtEventApplyUrl.setText("https://apply.example/$title")
        // Fixing the fields, including an empty detail URL, gets the form past field validation to
        // the image check.
        form.edtEventDetailUrl.setText("")
        form.edtRgReplayEmail.setText("fan@mail.example")
        form.btnRegister.performClick()
        assertEquals(null, form.tilEventTitle.error)
        assertEquals(app.getString(R.string.msg_event_promo_img_required), alertMessage())

        pickImage(request, form)
        form.txtEvEndTime.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // An end at 17:30 comes before the 18:00 start the form otherwise uses, so the
            // date-time is refused.
            updateTime(17, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertEquals("17:30", form.txtEvEndTime.text.toString())
        form.btnRegister.performClick()
        assertEquals(app.getString(R.string.msg_event_dtm_invalid), alertMessage())

        // Writing past dates straight into the fields bypasses the pickers and triggers the
        // end-time error instead.
        form.txtEvStartDate.text = "2020-01-01"
        form.txtEvEndDate.text = "2020-01-02"
        form.btnRegister.performClick()
        assertEquals(app.getString(R.string.msg_event_end_time_error), alertMessage())
        // Waits without a condition, giving any stray upload time to reach the server before the
        // final check.
        waitFor(500) { false }
        assertFalse(events.any { it.get("EV_TITLE").asString == title })
    }
}
