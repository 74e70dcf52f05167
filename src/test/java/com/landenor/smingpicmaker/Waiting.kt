package com.landenor.smingpicmaker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Runs the main looper, advancing its clock 50 ms a step, until [condition] holds or
 * [timeoutMillis] of real time pass; work on other threads (OkHttp calls, WorkManager workers)
 * goes on meanwhile. Returns the condition's last value.
 */
fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return true
        Thread.sleep(20)
    }
    return condition()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The first view of type [T] in the tree under [view], depth first. */
inline fun <reified T : View> firstViewIn(view: View): T? = firstViewIn(view, T::class.java)

fun <T : View> firstViewIn(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstViewIn(view.getChildAt(it), type) }
    else -> null
}

/** The message of the latest AlertDialog. */
fun alertMessage(): String? =
    (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Writes a one-colour PNG of the size into [file]. */
fun writePng(file: File, color: Int, width: Int = 40, height: Int = 20): File {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    file.parentFile!!.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Answers the picker the activity started last with the image. */
fun answerPicker(activity: Activity, image: Uri) {
    val request = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(image))
}

/** Hands the view one touch event at (x, y). */
fun touch(view: View, action: Int, x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
}
