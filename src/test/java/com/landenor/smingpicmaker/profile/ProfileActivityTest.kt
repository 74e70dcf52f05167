/*
 * A Robolectric test, run with native graphics, of the profile screen: a typed nickname and a
 * picked image are stored, and the screen finishes. The picked image is a 900×300 PNG in red,
 * green and blue thirds. The saved profile image must be a 500×500 square whose corners are both
 * green, which means it was taken from the centre of the picked image. The test also checks that
 * the nickname is trimmed, the stored filename, and that the screen finishes with RESULT_OK.
 */
package com.landenor.smingpicmaker.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.landenor.smingpicmaker.ProfileActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.answerPicker
import com.landenor.smingpicmaker.util.MySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun profileTextAndPickedImageAreSavedSquareAt500px() {
        // Red, green and blue thirds: the centre square is the green third.
        val wide = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888)
        // Painting red everywhere and then clipping to x 300–600 leaves the middle third green.
        Canvas(wide).apply { drawColor(Color.RED); clipRect(300, 0, 600, 300); drawColor(Color.GREEN) }
        // A second Canvas is used because the first one's clip can only shrink, and the blue third
        // lies outside it.
        Canvas(wide).apply { clipRect(600, 0, 900, 300); drawColor(Color.BLUE) }
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use { wide.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        // The spaces around the nickname check that the stored text is trimmed.
        profile.requireViewById<EditText>(R.id.txt_nickname).setText("  Sming fan ")
        profile.requireViewById<View>(R.id.profile_image).performClick()
        answerPicker(profile, Uri.fromFile(picked))
        profile.requireViewById<View>(R.id.btn_ok).performClick()

        assertEquals("Sming fan", MySettings.getProfileText(app))
        assertEquals("profile_img.png", MySettings.getProfileImageFilename(app))
        // The profile image is written under filesDir, in ProfileImages.
        val saved = BitmapFactory.decodeFile(File(app.filesDir, "ProfileImages/profile_img.png").path)
        assertEquals(500, saved.width)
        assertEquals(500, saved.height)
        // The centre square of 900×300 covers x 300–600, which is exactly the green third, so
        // after scaling up to 500 both corners must be pure green.
        assertEquals(Color.GREEN, saved.getPixel(0, 0))
        assertEquals(Color.GREEN, saved.getPixel(499, 499))
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
        assertTrue(profile.isFinishing)
    }
}
