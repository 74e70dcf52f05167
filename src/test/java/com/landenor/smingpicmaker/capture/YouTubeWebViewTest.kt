/*
 * Plays one sming list of two videos through auto capture. The list and its videos are stored with
 * SMListDAO and handed to AutoCaptureActivity. The activity's service intent is used to build
 * AutoCaptureService, and its web request is used to build YouTubeWebViewActivity. The test acts
 * as the web page: it answers evaluateJavascript callbacks and calls the methods of the
 * "callbackHandler" bridge, then checks which script the activity evaluates in reply. Frames
 * posted through CaptureHost around capture start and end yield one SmingPic in
 * Pictures/<app_name>, and the title is written back to the stored video. Every lastEvaluated…
 * read refers only to the latest evaluation, so answers must follow the activity's own order.
 */
package com.landenor.smingpicmaker.capture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.landenor.smingpicmaker.AutoCaptureActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.YouTubeWebViewActivity
import com.landenor.smingpicmaker.dao.SMListDAO
import com.landenor.smingpicmaker.service.AutoCaptureService
import com.landenor.smingpicmaker.sming_list.ListItem
import com.landenor.smingpicmaker.sming_list.VideoItem
import com.landenor.smingpicmaker.waitFor
import com.landenor.smingpicmaker.webview.AutoCaptureProgressListener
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FramedImageReader::class])
class YouTubeWebViewTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listVideosPlayInOrderAndPageCallsMakeSmingPic() {
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // addNewSmingList returns the new list's id. Each VideoItem needs that id before
        // addVideoItemList stores it.
        val dao = SMListDAO(app)
        val list = ListItem().apply { listName = "C3 list" }
        list.listId = dao.addNewSmingList(list)
        // Two URLs, so the test sees both the move to the next video and the end of the list.
        list.subList = mutableListOf("https://m.youtube.com/watch?v=c3a", "https://m.youtube.com/watch?v=c3b")
            .map { url -> VideoItem().apply { listId = list.listId; videoUrl = url } }.toMutableList()
        dao.addVideoItemList(list.subList)

        // The sming list's auto-capture button; the list holds videos, so the target is "youtube".
        val auto = Robolectric.buildActivity(AutoCaptureActivity::class.java,
            Intent(app, AutoCaptureActivity::class.java).putExtra("list_item", list)).setup().get()
        CaptureHost.startAutoCapture(auto, 0)      // the empty nick

        val serviceIntent = shadowOf(auto).nextStartedService
        assertEquals("youtube", serviceIntent.getStringExtra("package_name"))
        val service = Robolectric.buildService(AutoCaptureService::class.java, serviceIntent).create().startCommand(0, 1).get()
        // The web activity is requested for result; its intent is kept so the result can be handed
        // back at the end.
        val webIntent = shadowOf(auto).nextStartedActivityForResult
        val web = Robolectric.buildActivity(YouTubeWebViewActivity::class.java, webIntent.intent).setup().get()
        val webView = web.findViewById<WebView>(R.id.webview)!!
        val page = shadowOf(webView)
        // Before the countdown the view has loaded only the site's root, not a video.
        assertEquals("https://m.youtube.com", page.lastLoadedUrl)

        // After the six-second countdown the first video opens; the page script is injected and
        // the video is played.
        CaptureHost.idle(6000)
        assertEquals(list.subList[0].videoUrl, page.lastLoadedUrl)
        // The shadow WebView loads nothing and calls no client methods itself, so
        // doUpdateVisitedHistory is called by hand to let the activity react to the new page.
        page.webViewClient.doUpdateVisitedHistory(webView, page.lastLoadedUrl, false)
        CaptureHost.idle(0)
        // Each answer goes to whichever evaluation is latest at that moment. The second answer,
        // "false", therefore reaches only an evaluation started after the first answer.
        page.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        page.lastEvaluatedJavascriptCallback.onReceiveValue("false")         // isLoggedIn()
        CaptureHost.idle(500)
        assertEquals("forcePlay();", page.lastEvaluatedJavascript)

        // Auto like on: the page's question is answered with a like.
        web.findViewById<android.view.View>(R.id.btn_autoLike)!!.performClick()
        // Loop play is switched on now but matters only after the last video, when the list
        // returns RESULT_OK.
        web.findViewById<android.view.View>(R.id.btn_loopPlay)!!.performClick()
        // The bridge is the object the activity registered under "callbackHandler". Its methods
        // are called here as the page script would call them.
        val bridge = page.getJavascriptInterface("callbackHandler") as AutoCaptureProgressListener
        bridge.onPlayStart(false, false)
        // With auto like on, the page asking whether to like is answered with likeClick().
        bridge.onWillAutoLike()
        assertEquals("likeClick()", page.lastEvaluatedJavascript)

        // Capture start and end reach the service as play-state broadcasts: one SmingPic.
        CaptureHost.postFrame(service, Color.RED)
        bridge.onCaptureStart("Title A")
        CaptureHost.idle(0)
        // The start frame is written to __BMP_START__.png in the cache directory. The end is sent
        // only after that file exists, and half a second later.
        assertTrue(waitFor { File(app.cacheDir, "__BMP_START__.png").exists() })
        Thread.sleep(500)
        CaptureHost.postFrame(service, Color.BLUE)
        bridge.onCaptureEnd("Title A")
        CaptureHost.idle(0)
        val pictureDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            app.getString(R.string.app_name))
        // The saved name begins with the title, its space turned into an underscore. The wait
        // allows up to 20 000 ms because the picture is made after the end frame arrives.
        assertTrue(waitFor(20_000) { pictureDir.listFiles().orEmpty().any { it.name.startsWith("Title_A_") } })
        assertEquals("Title A", dao.getVideoItemList(list.listId)[0].videoTitle)

        // Add to list: the page's title goes into a new sming list.
        web.findViewById<android.view.View>(R.id.btn_addToList)!!.performClick()
        // The value arrives as a quoted JSON string, as evaluateJavascript reports string results.
        page.lastEvaluatedJavascriptCallback.onReceiveValue("\"Title A\"")
        CaptureHost.idle(0)
        // The chooser is a DialogFragment tagged "no_tag". Its first entry is clicked, after which
        // some stored list must hold an item with both this title and the first video's URL.
        val chooser = web.supportFragmentManager.findFragmentByTag("no_tag") as DialogFragment
        (chooser.dialog as AlertDialog).listView.performItemClick(null, 0, 0)
        assertTrue(dao.getSmingList().any { l -> l.subList.any { it.videoTitle == "Title A" && it.videoUrl == list.subList[0].videoUrl } })

        // The video ends: the next one opens; after the last the list returns RESULT_OK and, with
        // loop play on, auto capture counts down to start again.
        bridge.onPlayStop(false)
        // Each stop is followed by a second of looper time. The first stop opens the second video;
        // the second stop, after the last video, finishes the activity with RESULT_OK.
        CaptureHost.idle(1000)
        assertEquals(list.subList[1].videoUrl, page.lastLoadedUrl)
        bridge.onPlayStop(false)
        CaptureHost.idle(1000)
        assertTrue(web.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        // The finished web activity's result is handed back by hand, with the intent kept from the
        // request.
        shadowOf(auto).receiveResult(webIntent.intent, Activity.RESULT_OK, null)
        CaptureHost.idle(0)
        val countdown = ShadowDialog.getLatestDialog() as AlertDialog
        val message = countdown.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        // The count is read from the message's first character, so the check holds at whatever
        // second the dialog shows. This assumes a one-digit count at the start: a message starting
        // "5" must equal msg_auto_cap_start_count formatted with 5.
        assertTrue(countdown.isShowing && message == app.getString(R.string.msg_auto_cap_start_count, message.take(1).toInt()))
    }
}
