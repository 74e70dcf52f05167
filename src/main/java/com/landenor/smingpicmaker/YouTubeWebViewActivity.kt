/*
 * Hosts the mobile YouTube site in a WebView, injects a bundled script into each page it reaches,
 * and reacts to the playback and capture events that script reports back through the activity's
 * JavaScript interface methods. onCreate loads the script and prepares the WebView before loading
 * the first URL. Every history update then schedules the shared runnable r, which evaluates the
 * script and retries up to MAX_INJECT_RETRY_COUNT times until it returns true. When the intent
 * carries a non-empty list item, playList is set and a countdown starts. From then on, each video
 * that ends advances to the next entry, and the activity finishes once the list is exhausted. All
 * delayed work goes through one main-looper handler, and onDestroy clears that handler.
 */
package com.landenor.smingpicmaker

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat

import com.landenor.smingpicmaker.dao.SMListDAO
import com.landenor.smingpicmaker.databinding.ActivityYoutubeWebViewBinding
import com.landenor.smingpicmaker.dialog.CountDownDialog
import com.landenor.smingpicmaker.sming_list.ListItem
import com.landenor.smingpicmaker.sming_list.SmingListDialog
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyAnimator
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.webview.AutoCapPlayList
import com.landenor.smingpicmaker.webview.AutoCaptureProgressListener

import io.github.rupinderjeet.kprogresshud.KProgressHUD

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

class YouTubeWebViewActivity : CommonInsetActivity(),
    AutoCaptureProgressListener{

    companion object {
        private const val URL_YOUTUBE = "https://m.youtube.com"
        /**
         * Each retry waits 500 ms, so 10 retries keep trying for about 5 seconds after the first
         * attempt.
         */
        private const val MAX_INJECT_RETRY_COUNT = 10
    }

    /**
     * Read from the intent. It decides whether onDestroy wipes the cache and history, and it
     * overrides the login icon.
     */
    private var isSecretMode = false
    /**
     * Holds the asset text. It stays null when loadScript throws.
     */
    private var youtubeScript: String? = null

    private lateinit var binding: ActivityYoutubeWebViewBinding
    private lateinit var progress: KProgressHUD
    /**
     * Created only when a non-empty list item arrives.
     */
    private var countDownDialog: CountDownDialog? = null

    private var useAutoLike = false
    private var useLoopPlay = false
    /**
     * Title of the capture now in progress. onCaptureStart sets it, and initializeCaptureResources
     * clears it on every play start or stop. onCaptureEnd broadcasts only when its title matches
     * this value.
     */
    private var currVideoTitle = ""
    /**
     * Reset on each history update and after each injection that ends, so every navigation gets
     * its own retry budget.
     */
    private var injectRetryCounter = 0

    /**
     * Stays UNKNOWN until isLoggedIn() returns a usable value. The login toast is shown only while
     * it is UNKNOWN.
     */
    private var loginStatus: LoginStatus = LoginStatus.UNKNOWN
    /**
     * Non-null means list auto-capture mode. This removes the injection delay, adds forcePlay(),
     * and makes a finished video advance the list.
     */
    private var playList: AutoCapPlayList? = null

    /**
     * Everything posted here runs on the UI thread, and onDestroy cancels all of it with one call.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keeps the last scheduled advance so that a repeated stop event replaces it instead of
     * advancing twice.
     */
    private var pendingAdvance: Runnable? = null
    /**
     * A single shared instance, so that removeCallbacks(r) can cancel an injection that is still
     * waiting.
     */
    private val r = Runnable {
        injectScript(youtubeScript!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubeWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = C.YOUTUBE_RED

        progress = C.createProgress(this)
        isSecretMode = intent.getBooleanExtra("is_secret_mode", false)

        // Null when the extra is absent. A present but empty item also skips auto mode below.
        val listItem = intent.getSerializableExtra("list_item") as ListItem?
        binding.fab.setOnClickListener {
            playNextListItem()
            MyAnimator(it, 0).animate()
        }

        if (listItem != null && ! listItem.isEmpty) listItem.let {
            playList = AutoCapPlayList(it.subList)

            // When the countdown finishes, the first list entry starts playing. If it is
            // cancelled, the FAB appears and an alert tells the user how to start manually.
            countDownDialog = CountDownDialog(this,
                object : CountDownDialog.CountDownDlgListener {
                    override fun onCountDownFinished() {
                        playNextListItem()
                    }

                    override fun onCountDownCanceled() {
                        binding.fab.visibility = View.VISIBLE
                        MyAlert.show(this@YouTubeWebViewActivity, R.string.msg_fab_start_auto_cap)
                    }
                }).also {
                it.setCount(6)
                it.setMessageFormat(R.string.msg_auto_cap_start_count)
                it.show()
            }
        }

        // On failure the error is shown and logged, but setup continues with youtubeScript still
        // null.
        try { youtubeScript = loadScript() }
        catch (e : IOException) {
            C.alertDlg(this, e.localizedMessage)
            CommonUtil.writeException(e)
        }

        // Runs before loadUrl so the interfaces and clients are in place for the first page.
        initWebView()
        setupSeekbarUI()
        binding.webview.loadUrl(URL_YOUTUBE)

        // Cached for the toolbar colors. onPlayStop and onWillAutoLike read MySettings directly,
        // and the toggle handlers write both the field and the setting, which keeps them equal.
        useAutoLike = MySettings.getUseAutoLike(this)
        useLoopPlay = MySettings.getUseLoopPlay(this)
        updateToolbarBtnUI()

        binding.apply {
            // Clears the spinner right away instead of waiting for the reload to finish.
            swipeLayout.setOnRefreshListener {
                webview.reload()
                swipeLayout.isRefreshing = false
            }

            // Pull-to-refresh works only at scroll position 0, so scrolling up inside the page
            // does not trigger a reload.
            webview.viewTreeObserver.addOnScrollChangedListener {
                swipeLayout.isEnabled = (webview.scrollY == 0)
            }

            btnBack.setOnClickListener { onBtnBackClick() }
            btnAutoLike.setOnClickListener { onBtnAutoLikeClick() }
            btnLoopPlay.setOnClickListener { onBtnLoopPlayClick() }
            btnAddToList.setOnClickListener { onBtnAddToListClick() }
        }

        setupBackPressDispatcher()
    }

    /**
     * Back first walks the WebView history. Before going back it hides the playback bar, resets
     * the times to 0:00 and calls initValues() in the page. With no history left, it resets the
     * list index and hands the press to the default handling.
     */
    private fun setupBackPressDispatcher() {
        onBackPressedDispatcher.addCallback {
            if (binding.webview.canGoBack()) {
                binding.layoutPlayback.visibility = View.GONE
                updateProgress(0f, 0f)
                binding.webview.evaluateJavascript("initValues();", null)
                binding.webview.goBack()
            }
            else {
                playList?.resetPlayIndex()
                // The callback must be disabled before dispatching again; otherwise it would catch
                // its own press and never let the activity close.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending injections and list advances from touching the WebView after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        countDownDialog?.apply {
            if (isShowing()) dismiss()
        }
        if (progress.isShowing) progress.dismiss()
        if (isSecretMode) {
            binding.webview.clearCache(true)
            binding.webview.clearHistory()
        }
        binding.webview.apply {
            // The interfaces are removed before destroy() so the page can no longer call into this
            // activity.
            removeJavascriptInterface("callbackHandler")
            removeJavascriptInterface("log")
            removeAllViews()
            destroy()
        }
    }

    /**
     * Reads the asset line by line and rejoins the lines with the platform separator, which also
     * ends up after the last line. Throws IOException if the asset cannot be opened or read.
     */
    @Throws(IOException::class)
    private fun loadScript(): String {
        val sb = StringBuilder()
        val istream = resources.assets.open("youtube.js")

        BufferedReader(InputStreamReader(istream)).use { reader ->
            var str = reader.readLine()
            while (str != null) {
                sb.append(str).append(System.lineSeparator())
                str = reader.readLine()
            }
        }
        return sb.toString()
    }

    private fun initWebView() {
        binding.webview.settings.apply {
            // JavaScript is required for injection and callbacks. Dropping the gesture requirement
            // lets forcePlay() and loop play start media without a tap.
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false

        }
        // Exposes this activity to the page. Only its @JavascriptInterface methods can be called
        // from script.
        binding.webview.addJavascriptInterface(this, "callbackHandler")
        // Log messages from the page script are ignored
        binding.webview.addJavascriptInterface(object {
            @JavascriptInterface
            fun write(message: String) {
            }
        }, "log")

        binding.webview.webViewClient = object : WebViewClient() {
            // Fires on every history update. It cancels any waiting injection and resets the retry
            // count, then schedules r after 500 ms in normal mode or at once in list mode.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                handler.removeCallbacks(r)
                injectRetryCounter = 0

                val delayTime = if (playList == null) 500L else 0L
                handler.postDelayed(r, delayTime)
            }

            // Load errors are ignored, so no error page or alert appears.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
            }
        }

        binding.webview.webChromeClient = WebChromeClient()
    }

    /**
     * The script's result string decides the outcome. Only "true" counts as success, while "false"
     * or "null" trigger a retry 500 ms later with the add button dimmed. For example, with the
     * count at 9 a failure still retries and raises it to 10; the next failure goes to the else
     * branch, so at most 11 evaluations run.
     */
    private fun injectScript(script: String) {
        runOnUiThread {
            binding.webview.evaluateJavascript(script) { s ->
                val result = s.toBoolean()
                if (!result && injectRetryCounter < MAX_INJECT_RETRY_COUNT) {
                    handler.postDelayed(r, 500L)
                    injectRetryCounter++

                    binding.btnAddToList.apply {
                        isEnabled = false
                        alpha = 0.5f
                    }
                }
                else {
                    injectRetryCounter = 0

                    // Asks for the login state only until a usable answer has been stored.
                    if (loginStatus == LoginStatus.UNKNOWN){
                        showLoginStatusToast()
                    }

                    playList?.apply {
                        // In list mode, playback is forced only on the page of the current list
                        // item, and only after a 500 ms delay. Other pages are left alone.
                        val originalUrl = binding.webview.originalUrl
                        if (originalUrl != null && originalUrl ==
                            playList!!.currentItem.videoUrl) {

                            Handler(Looper.getMainLooper())
                                .postDelayed({
                                binding.webview.evaluateJavascript("forcePlay();") { ret ->
                                    if (!ret.toBoolean()) Log.e("+++++", "forcePlay() js result return FALSE!!")
                                }
                            }, 500L)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tints the bar and thumb. The touch listener consumes every event, so the user cannot drag
     * it.
     */
    private fun setupSeekbarUI() {
        val color = C.YOUTUBE_RED
        binding.seekbarProgress.apply{
            progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            thumb.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            // The seekbar only displays progress and ignores touches
            setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * Skips NaN values, as reported before a duration is known. Otherwise it truncates to whole
     * seconds. For example, 125.7 and 3601.0 give "2:05" and "60:01"; minutes never roll over into
     * hours.
     */
    private fun updateProgress(current: Float, duration: Float) {
        if (current.isNaN() || duration.isNaN()) return

        val currentSeconds = current.toInt()
        val durationSeconds = duration.toInt()

        val currentMin = (currentSeconds / 60).toString()
        val currentSec = String.format(Locale.getDefault(), "%02d", currentSeconds % 60)

        val durationMin = (durationSeconds / 60).toString()
        val durationSec = String.format(Locale.getDefault(), "%02d", durationSeconds % 60)
        binding.txtCurrentTime.text = String.format("%s:%s", currentMin, currentSec)
        binding.txtDuration.text = String.format("%s:%s", durationMin, durationSec)

        binding.seekbarProgress.apply {
            max = durationSeconds
            progress = currentSeconds
        }
    }

    /**
     * Secret mode always shows the gray secret icon. Otherwise the icon is red when logged in and
     * light gray when not.
     */
    private fun setLoginIcon(isLogin: Boolean) {
        if (isSecretMode) {
            binding.imgIsLogin.let {
                it.setImageResource(R.drawable.ic_secret_mode_black_24dp)
                it.setColorFilter(Color.DKGRAY)
            }
        }
        else if (isLogin) {
            binding.imgIsLogin.setColorFilter(C.YOUTUBE_RED)
        }
        else {
            binding.imgIsLogin.setColorFilter(Color.rgb(187, 187,187))
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //////////////////////////// Webinterface methods //////////////////////////

    @JavascriptInterface
    override fun onPlayStart(isLogin: Boolean, isAd: Boolean) {
        // Bridge calls arrive off the UI thread, so view changes are posted. This hides the HUD
        // shown by playNextListItem and enables the add button. Ads hide the playback bar instead
        // of showing it.
        runOnUiThread {
            if (progress.isShowing) progress.dismiss()

            binding.btnAddToList.apply {
                isEnabled = true
                alpha = 1f
            }

            if (isAd) {
                binding.layoutPlayback.visibility = View.GONE
            } else {
                binding.layoutPlayback.visibility = View.VISIBLE
                setLoginIcon(isLogin)
            }
        }
        initializeCaptureResources()
    }

    @JavascriptInterface
    override fun onPlayStop(isPause: Boolean) {
        // A pause only hides the bar and disables adding. A real end either advances the list
        // after 1000 ms or, outside list mode with loop play on, replays after a wait.
        runOnUiThread {
            binding.layoutPlayback.visibility = View.GONE
            binding.btnAddToList.run {
                isEnabled = false
                alpha = 0.5f
            }
        }
        initializeCaptureResources()

        if (!isPause) {
            if (playList != null) {
                val runnable = Runnable {
                    // Whether a next item exists is checked when the runnable runs, not when it is
                    // scheduled.
                    if (!playList!!.hasNextItem()) {
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        playNextListItem()
                    }
                }
                pendingAdvance?.let { handler.removeCallbacks(it) }
                pendingAdvance = Runnable { runOnUiThread(runnable) }
                    .also { handler.postDelayed(it, 1000L) }
            }
            else {
                if (MySettings.getUseLoopPlay(this)) {
                    // The 3000 ms wait runs on its own thread, so neither the bridge thread nor
                    // the UI thread is blocked.
                    object : Thread() {
                        override fun run() {
                            C.sleepSilently(3000L)
                            runOnUiThread {
                                binding.webview.evaluateJavascript("autoLoopPlay();", null)
                            }
                        }
                    }.start()
                }
            }
        }
    }

    @JavascriptInterface
    override fun onPlayProgress(currentTime: Float, duration: Float) {
        runOnUiThread {
            updateProgress(currentTime, duration)
        }
    }

    @JavascriptInterface
    override fun onCaptureStart(title: String?) {
        // Empty titles are ignored. In list mode, the title is saved to the database for the
        // current item if that item has none yet. A play-state broadcast with playing=true
        // follows, and the title is then remembered for onCaptureEnd.
        title?.run {
            if (this.isEmpty()) return

            playList?.run {
                if (currentItem.videoTitle.isEmpty()) {
                    SMListDAO(this@YouTubeWebViewActivity)
                        .updateVideoItemTitle(currentItem.videoId, title)
                }
            }

            runOnUiThread {
                val i = Intent("com.android.music.playstatechanged")
                i.putExtra("track", title)
                i.putExtra("artist", "")
                i.putExtra("playing", true)
                sendBroadcast(i)
            }
            currVideoTitle = title
        }
    }

    @JavascriptInterface
    override fun onCaptureEnd(title: String?) {
        title?.run {
            // Only the capture that started gets a stop broadcast. Because onPlayStop has already
            // cleared currVideoTitle to "", an end event that arrives after a stop sends nothing.
            if (title.isEmpty() || title != currVideoTitle ) return

            runOnUiThread {
                val i = Intent("com.android.music.playstatechanged")
                i.putExtra("track", title)
                i.putExtra("artist", "")
                i.putExtra("playing", false)
                sendBroadcast(i)
            }
        }
    }

    @JavascriptInterface
    override fun onWillAutoLike() {
        // The setting is read at call time, so a toggle applies to the next like request.
        if (MySettings.getUseAutoLike(this)) {
            runOnUiThread {
                binding.webview.evaluateJavascript("likeClick()", null)
            }
        }
    }

    private fun initializeCaptureResources() {
        currVideoTitle = ""
    }
    /** Webinterface methods end */

    ///////////////////////////////////////////////////////////////////
    /////////////////////// Toolbar button events /////////////////////
    fun onBtnBackClick() { finish() }

    /**
     * Light means on and dark means off for both toggle buttons.
     */
    private fun updateToolbarBtnUI() {
        val lightColor = Color.rgb(255, 233, 233)
        val darkColor = Color.rgb(224, 107, 103)
        binding.btnAutoLike.setColorFilter(if(useAutoLike) lightColor else darkColor)
        binding.btnLoopPlay.setColorFilter(if(useLoopPlay) lightColor else darkColor)

        binding.layoutToolbar.setBackgroundColor(C.YOUTUBE_RED)
        binding.btnAutoLike.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, R.drawable.ic_thumb_up_black_24dp, null
            )
        )
    }

    private fun showToolbarToast(itemId: Int, use: Boolean) {
        val itemTitle = getString(itemId)
        val useMsg = getString(if (use) R.string.label_use else R.string.label_dont_use)

        // The login warning is added only when auto-like is switched on while login is not
        // confirmed, that is, UNKNOWN or LOGOUT.
        val msg =
            if (itemId == R.string.label_auto_like && use && loginStatus != LoginStatus.LOGIN) {
                String.format("%s: %s\n\n[%s]%s",
                    itemTitle, useMsg, itemTitle, getString(R.string.msg_works_only_when_login))
            }
            else {
                String.format("%s: %s", itemTitle, useMsg)
            }

        Toast.makeText(this@YouTubeWebViewActivity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Saves the new state before the toast and redraw, so the next onWillAutoLike sees it.
     */
    fun onBtnAutoLikeClick() {
        useAutoLike = !useAutoLike
        MySettings.setUseAutoLike(this, useAutoLike)
        showToolbarToast(R.string.label_auto_like, useAutoLike)
        updateToolbarBtnUI()
    }

    /**
     * onPlayStop reads the saved value, so the change applies to the next video that ends.
     */
    fun onBtnLoopPlayClick() {
        useLoopPlay = !useLoopPlay
        MySettings.setUseLoopPlay(this, useLoopPlay)
        showToolbarToast(R.string.label_loop_play, useLoopPlay)
        updateToolbarBtnUI()
    }

    fun onBtnAddToListClick() {
        val url = binding.webview.url ?: return
        binding.webview.evaluateJavascript("getTitle()") { value ->
            val title = C.unescapeJson(value).replace("""\\u003C""".toRegex(), "<")
            SmingListDialog.newInstance(title, url)
                .apply { show(supportFragmentManager, "no_tag") }
        }
    }
    //////////////////// Toolbar button events //////////////////////
    ////////////////////////////////////////////////////////////////


    //////////////////// checking login status //////////////////////
    private enum class LoginStatus { UNKNOWN, LOGIN, LOGOUT }

    private fun showLoginStatusToast() {
        binding.webview.evaluateJavascript("isLoggedIn();") {
            // A "null" or empty result leaves loginStatus UNKNOWN, so the next successful
            // injection asks again.
            if ( it == null || it == "null" ) return@evaluateJavascript
            if (it.isEmpty()) return@evaluateJavascript

            val isLoginStatus = it.toBoolean()
            loginStatus =
                if (isLoginStatus) LoginStatus.LOGIN
                else LoginStatus.LOGOUT
            Toast.makeText(this,
                if (isLoginStatus) R.string.msg_login_status
                else R.string.msg_no_login_status,
                Toast.LENGTH_SHORT).show()
        }
    }
    ////////////////// checking login status end /////////////////////

    private fun playNextListItem() {
        // getNextItem moves the list index forward. Non-YouTube entries only trigger a notice and
        // still load. The HUD stays up until onPlayStart dismisses it. Loading the URL triggers a
        // history update, which injects at once because playList is set.
        playList?.run {
            if (hasNextItem()) {
                val item = getNextItem()

                val url = item.videoUrl
                if (! item.isYoutubeVideo) {
                    val msg = "네이버TV는 자동캡처 지원하지 않습니다."
                    Toast.makeText(this@YouTubeWebViewActivity, msg, Toast.LENGTH_SHORT).show()
                }

                if (! isDestroyed) { progress.show() }
                setupSeekbarUI()
                updateToolbarBtnUI()
                binding.webview.loadUrl(url)
            }
        }
    }
}
