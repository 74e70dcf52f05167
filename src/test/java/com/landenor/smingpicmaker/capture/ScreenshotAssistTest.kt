/*
 * Runs the screenshot assistant end to end under Robolectric, with FramedImageReader registered as
 * a shadow. Overlay and notification permissions are granted, and the assistant activity's button
 * is pressed. The consent request it starts is answered with CaptureHost.consentAnswer(). The
 * service intent the activity then starts is used to build ScreenshotAssistService by hand. The
 * floating CardView that the service adds to the window manager is driven with touch events: a tap
 * saves a frame posted through CaptureHost, and a drag moves the button. Two settings broadcasts
 * restyle it. A second service built from the same intent must open the button where MySettings
 * saved it after the drag.
 */
package com.landenor.smingpicmaker.capture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.cardview.widget.CardView
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.ScreenshotAssistantActivity
import com.landenor.smingpicmaker.service.MessageSender
import com.landenor.smingpicmaker.service.ScreenshotAssistService
import com.landenor.smingpicmaker.touch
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FramedImageReader::class])
class ScreenshotAssistTest {
    /**
     * One application context serves the activity, both services and MySettings, so the position
     * stored by the first service is what the second one reads.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun floatingButtonSavesScreenshotFromTheDrawersIntent() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(ScreenshotAssistantActivity::class.java,
            Intent(app, ScreenshotAssistantActivity::class.java)).setup().get()
        // The click starts the consent activity for result. Robolectric does not deliver results
        // on its own, so the pending request is taken from the shadow and answered RESULT_OK,
        // after which the activity starts the service checked below.
        activity.findViewById<Button>(R.id.btn_action)!!.performClick()
        val consent = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, CaptureHost.consentAnswer())
        val serviceIntent = shadowOf(activity).nextStartedService
        assertEquals(ScreenshotAssistService::class.java.name, serviceIntent.component!!.className)

        // Started services are not run by Robolectric, so the service is built from the captured
        // intent and driven through create and one startCommand.
        val controller = Robolectric.buildService(ScreenshotAssistService::class.java, serviceIntent).create().startCommand(0, 1)
        val service = controller.get()
        // The window manager shadow keeps the views added to it; single fails unless exactly one
        // CardView, the floating button, is among them.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        val button = windows.views.single { it is CardView } as CardView

        // A tap saves the screen into Pictures/Screenshots.
        touch(button, MotionEvent.ACTION_DOWN, 10f, 10f)
        // Down and up at the same point with no move between them; the drag below differs only by
        // its move.
        touch(button, MotionEvent.ACTION_UP, 10f, 10f)
        // The frame is posted after the tap and the looper is advanced, so the capture that the
        // tap started has a frame to save.
        CaptureHost.postFrame(service, Color.BLUE)
        CaptureHost.idle(200)
        val screenshots = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots")
        // listFiles returns null while the directory does not exist, hence orEmpty; waitFor keeps
        // polling until a Screenshot_ file appears.
        assertTrue(waitFor { screenshots.listFiles().orEmpty().any { it.name.startsWith("Screenshot_") } })
        assertTrue(waitFor { button.visibility == View.VISIBLE })
        val shot = BitmapFactory.decodeFile(screenshots.listFiles()!!.single { it.name.startsWith("Screenshot_") }.path)
        // The centre pixel of the decoded file must be the posted frame's blue.
        assertEquals(Color.BLUE, shot.getPixel(shot.width / 2, shot.height / 2))

        // A drag moves the button and keeps its place for the next start.
        val start = button.layoutParams as WindowManager.LayoutParams
        // Down at (10,10), move to (110,60): the delta is (+100,+50), so a button starting at
        // (0,0) must be stored at (100,50).
        val x = start.x
        val y = start.y
        touch(button, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(button, MotionEvent.ACTION_MOVE, 110f, 60f)
        touch(button, MotionEvent.ACTION_UP, 110f, 60f)
        assertEquals(x + 100, MySettings.getCaptureButtonPosition(app).x)
        assertEquals(y + 50, MySettings.getCaptureButtonPosition(app).y)

        // Colour and opacity follow the settings' broadcasts.
        MessageSender.sendCapBtnColorChanged(app, Color.GREEN)
        MessageSender.sendCapBtnOpacityChanged(app, 0.3f)
        // Runs the pending main-looper work, so both broadcasts reach the service before the
        // checks.
        CaptureHost.idle(0)
        assertEquals(Color.GREEN, button.cardBackgroundColor.defaultColor)
        // Alpha is a float, so it is compared within 0.001.
        assertEquals(0.3f, button.alpha, 0.001f)

        // The first service is destroyed before the second is built. The second service's button
        // is found in its own window manager, and its layout params must start at the dragged
        // position.
        controller.destroy()
        val again = Robolectric.buildService(ScreenshotAssistService::class.java, serviceIntent).create().startCommand(0, 1)
        val moved = Shadow.extract<ShadowWindowManagerImpl>(again.get().getSystemService(WindowManager::class.java))
            .views.single { it is CardView }.layoutParams as WindowManager.LayoutParams
        assertEquals(x + 100, moved.x)
        assertEquals(y + 50, moved.y)
    }
}
