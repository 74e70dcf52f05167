package com.landenor.smingpicmaker.main

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.idle
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the activity of the manifest's launcher intent, as a launcher does, with the gallery's
 * read permission granted. Unless [eventPopup], the sming event popup is put off through its own
 * setting: the stub server's events are shared by all tests of the sandbox.
 */
fun startFromLauncher(eventPopup: Boolean = false): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    if (!eventPopup) MySettings.setSmingEventNoShowUntilMillis(app, Long.MAX_VALUE)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
}

/** Waits for a dialog, shown after [before], and returns it. */
fun nextDialog(before: Dialog? = ShadowDialog.getLatestDialog()): Dialog {
    waitFor { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
    return ShadowDialog.getLatestDialog()
}

/** Taps the dialog's OK button: the dialog calls its listener through the main looper. */
fun AlertDialog.ok() {
    getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
}
