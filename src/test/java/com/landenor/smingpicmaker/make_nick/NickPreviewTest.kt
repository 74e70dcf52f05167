/*
 * Robolectric tests, run with native graphics, that start NickPreviewActivity the way its callers
 * do and check the bitmap it places in the preview ImageView. `preview` builds a MyNick holding
 * one big black text, passes it and an optional list of background paths in the Intent, then waits
 * for the ImageView to get a drawable. The tests prepare the backgrounds beforehand: sample PNGs
 * under filesDir, a file chosen by the caller, or nothing, in which case the activity generates
 * its own backgrounds under cacheDir. `assertNear` compares colours loosely, channel by channel.
 */
package com.landenor.smingpicmaker.make_nick

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.landenor.smingpicmaker.NickPreviewActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.NickObjectCreator
import com.landenor.smingpicmaker.nick.TextObject
import com.landenor.smingpicmaker.util.DeviceInfo
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.waitFor
import com.landenor.smingpicmaker.writePng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs

/** The nick preview, entered as the nick list and the gallery enter it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NickPreviewTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The activity falls back to this directory when the Intent carries no background paths, so
     * each test writes into it, or deletes it, before calling `preview`.
     */
    private val samples = File(context.filesDir, "SampleBKImg")

    /** The Intent NickListFragment.doPreview builds (the gallery hands its images' paths) for a big black text. */
    private fun preview(bkPaths: ArrayList<String>?): Bitmap {
        val nick = MyNick()
        val text = NickObjectCreator(nick).createTextObject("Nick") as TextObject
        // Black, unstroked text at size 90 leaves plenty of pixels below 60 in every channel,
        // which is what the first test searches for.
        text.textColor = Color.BLACK
        text.drawStroke = false
        text.size = 90
        nick.nickObjectList.add(text)
        // When `bkPaths` is null the extra is null too, and the activity has to pick its
        // backgrounds itself.
        val intent = Intent(context, NickPreviewActivity::class.java).putExtra("nick_data", nick)
            .putStringArrayListExtra("bk_sample_img_paths", bkPaths)
        val view = Robolectric.buildActivity(NickPreviewActivity::class.java, intent).setup().get()
            .findViewById<ImageView>(R.id.img_view_preview)!!
        // The drawable is set some time after setup, so this polls for it; the assertion fails if
        // it never appears.
        assertTrue(waitFor { view.drawable != null })
        return (view.drawable as BitmapDrawable).bitmap
    }

    /**
     * Passes when red, green and blue each differ by at most 8, and alpha is ignored. For example,
     * expected 0xFF00FF00 against actual 0xFF05F803 differs by 5, 7 and 3 and passes, while a
     * difference of 9 in any channel fails.
     */
    private fun assertNear(expected: Int, actual: Int) {
        val channels = listOf(Color::red, Color::green, Color::blue)
        assertTrue("${Integer.toHexString(actual)} is not ${Integer.toHexString(expected)}",
            channels.all { abs(it(expected) - it(actual)) <= 8 })
    }

    @Test
    fun previewDrawsTheNickOverTheSampleBackgrounds() {
        writePng(File(samples, "sample1.png"), Color.GREEN, 90, 160)
        writePng(File(samples, "sample2.png"), Color.GREEN, 90, 160)

        val bitmap = preview(null)
        // The preview is as wide as the screen whatever the 90-pixel width of the samples.
        assertEquals(DeviceInfo.getScreenWidth(context), bitmap.width)
        // Pixel (1,1) sits in a corner that the text does not reach, so it shows the background.
        assertNear(Color.GREEN, bitmap.getPixel(1, 1))
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // At least one near-black pixel shows that the text was drawn over the background.
        assertTrue(pixels.any { Color.red(it) < 60 && Color.green(it) < 60 && Color.blue(it) < 60 })
    }

    @Test
    fun backgroundsComeFromTheCallerElseTheSamplesElseGeneratedOnes() {
        // A sample exists here only so that the caller's path has something to win over.
        writePng(File(samples, "sample1.png"), Color.GREEN, 90, 160)
        val picked = writePng(File(context.cacheDir, "picked.png"), Color.BLUE, 90, 160).path
        assertNear(Color.BLUE, preview(arrayListOf(picked)).getPixel(1, 1))

        samples.deleteRecursively()
        val bitmap = preview(null)
        // Sorting by name makes `generated[0]` the same file on every run; `!!` fails if the
        // directory was never created.
        val generated = File(context.cacheDir, "FakeBKImg").listFiles()!!.sorted()
        // The number of generated backgrounds equals the flip size setting.
        assertEquals(MySettings.getFlipSize(context), generated.size)
        // With no samples left, the corner of the preview matches the corner of the first
        // generated background.
        assertNear(BitmapFactory.decodeFile(generated[0].path).getPixel(0, 0), bitmap.getPixel(1, 1))
    }
}
