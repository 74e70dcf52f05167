/*
 * Hosts a WebView on the mobile YouTube or Naver TV site and injects a site-specific script from
 * assets after each history update. That script reports playback and capture events back through
 * the "callbackHandler" JavaScript interface. A capture-start event saves one screenshot to
 * startBitmapFile, and the matching capture-end event saves a second one; the two files then go to
 * SmingPicWriteWorkerFilePare to build the final picture. When the intent carries a list item, an
 * AutoCapPlayList drives automatic capture: a countdown starts the first video, and each stop
 * event schedules the next item or finishes with RESULT_OK. JavaScript-interface methods run on
 * the WebView bridge thread rather than the UI thread, so view work is posted with runOnUiThread.
 * The shared Handler holds the injection retries and the pending playlist step, and onDestroy
 * clears it.
 */
package com.landenor.smingpicmaker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.landenor.smingpicmaker.dao.NickDataDAO;
import com.landenor.smingpicmaker.dao.SMListDAO;
import com.landenor.smingpicmaker.dialog.CountDownDlg;
import com.landenor.smingpicmaker.makeSmingPic.SmingPicWriteWorkListener;
import com.landenor.smingpicmaker.makeSmingPic.SmingPicWriteWorkerFilePare;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.smingList.ListItem;
import com.landenor.smingpicmaker.smingList.SmingListDlg;
import com.landenor.smingpicmaker.smingList.VideoItem;
import com.landenor.smingpicmaker.util.MyAlert;
import com.landenor.smingpicmaker.util.MyAnimator;
import com.landenor.smingpicmaker.util.MyFileController;
import com.landenor.smingpicmaker.util.MySettings;
import com.landenor.smingpicmaker.util.SmingStatistics;
import com.landenor.smingpicmaker.webview.AutoCapPlayList;
import com.landenor.smingpicmaker.webview.AutoCaptureProgressListener;
import com.landenor.smingpicmaker.webview.DefaultChromeClient;
import com.landenor.smingpicmaker.webview.WebViewCaptureHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public class WebViewActivity extends AppCompatActivity implements AutoCaptureProgressListener {
    private static final String URL_YOUTUBE = "https://m.youtube.com";
    private static final String URL_NAVERTV = "https://m.tv.naver.com";

    /**
     * Playback bar with times and seek bar; it is shown only between a play-start event and the
     * next stop or navigation.
     */
    private View playbackView;
    private TextView txtCurrentTime, txtDuration;
    private SeekBar seekBarProgress;
    private ImageButton imgBtnAddToList;

    private KProgressHUD progress;
    /**
     * Loaded once in onCreate; if reading an asset fails, both stay null after the error dialog.
     */
    private String youtubeScript, naverTvScript;

    /**
     * Chooses the site, the injected script, the colours and the album. It comes from the intent,
     * is overridden by the playlist in onCreate, and is reassigned for every item in
     * playNextListItem.
     */
    private boolean isYoutube;
    private boolean isSecretMode;
    /**
     * In-memory copies of the saved settings; the toolbar toggles flip them and write them back
     * through MySettings.
     */
    private boolean useAutoLike = false, useLoopPlay = false;
    private WebView webView;
    /**
     * Start-of-capture state: onCaptureEnd proceeds only when its title equals this one and
     * startBitmapFile is non-null. initializeCaptureResources resets both on every play start and
     * stop.
     */
    String currVideoTitle = "";
    File startBitmapFile = null;

    private enum LoginStatus {
        UNKNOWN, LOGIN, LOGOUT,
    }
    /**
     * Stays UNKNOWN until the page's isLoggedIn() returns a usable value; while UNKNOWN, every
     * finished injection asks again.
     */
    private LoginStatus loginStatus = LoginStatus.UNKNOWN;
    /**
     * Counts failed injections since the last history update. With the limit of 4, a page gets at
     * most five attempts (the first plus four retries) before injectScript gives up and proceeds
     * as if it had succeeded.
     */
    private int injectRetryCounter = 0;
    private static final int MAX_INJECT_RETRY_COUNT = 4;

    private CountDownDlg countDownDlg;
    MyNewNick nick;
    private List<MyNewNick> nickList;


    /**
     * Non-null only in auto-capture mode, that is, when a non-empty list item came with the
     * intent.
     */
    private AutoCapPlayList playList;
    private WebViewCaptureHelper captureHelper;
    /**
     * Last scheduled next-item step, kept so that a second stop event replaces the queued step
     * instead of adding another.
     */
    private Runnable pendingPlayListStep;

    /**
     * Created with the activity on the main thread, so every runnable posted here runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * Reads isYoutube when it runs, not when it was posted, so after playNextListItem switches
     * site the matching script is injected.
     */
    private final Runnable r = new Runnable() {
        public void run() {
            String script = isYoutube? youtubeScript : naverTvScript;
            injectScript(webView, script);
        }
    };

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        progress = C.CreateProgress(this);

        Intent intent = getIntent();
        isSecretMode = intent.getBooleanExtra("is_secret_mode", false);
        isYoutube = intent.getBooleanExtra("is_youtube", true);

        nick = (MyNewNick)intent.getSerializableExtra("nick_data");


        ListItem listItem = (ListItem)intent.getSerializableExtra("list_item");
        final FloatingActionButton fab = findViewById(R.id.fab);

        // Manual way to advance the playlist; it is shown only after the countdown is cancelled.
        fab.setOnClickListener(view -> {
            playNextListItem();
            MyAnimator anim = new MyAnimator(view, 0);
            anim.animate();
        });

        //리스트에서 넘어온경우(자동 캡처기능) ...
        if(listItem != null && !listItem.isEmpty()) {
            // The playlist's contents decide the starting site, overriding the is_youtube extra.
            playList = new AutoCapPlayList(listItem.subList);

            isYoutube = playList.hasYoutubeVideo();

            // When the countdown finishes, the first list item starts; when it is cancelled, the
            // floating button appears and the user starts the list by hand.
            countDownDlg = new CountDownDlg(this, new CountDownDlg.CountDownDlgListener() {
                @Override
                public void onCountDownFinished() {
                    playNextListItem();
                }

                @Override
                public void onCountDownCanceled() {
                    fab.setVisibility(View.VISIBLE);
                    MyAlert.Show(WebViewActivity.this, R.string.msg_fab_start_auto_cap);
                }
            });
            countDownDlg.setCount(6);
            countDownDlg.setMessageFormat(R.string.msg_auto_cap_start_count);
            countDownDlg.show();
        }


        // A failure here is reported and recorded, but the activity still opens, with no script to
        // inject.
        try {
            youtubeScript = loadScript(true);
            naverTvScript = loadScript(false);
        } catch (IOException e) {
            C.AlertDlg(this, e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        View rootView = findViewById(R.id.layout_root);
        playbackView = findViewById(R.id.layout_playback);
        txtCurrentTime = findViewById(R.id.txt_currentTime);
        txtDuration = findViewById(R.id.txt_duration);
        seekBarProgress = findViewById(R.id.seekbar_progress);
        imgBtnAddToList = findViewById(R.id.btn_addToList);


        // The client and interfaces are installed before the first loadUrl, so the first page
        // already triggers injection.
        webView = findViewById(R.id.webview);
        initWebView(webView);
        setupSeekbarUI(seekBarProgress, isYoutube);
        webView.loadUrl(isYoutube? URL_YOUTUBE : URL_NAVERTV);

        useAutoLike = MySettings.GetUseAutoLike(this);
        useLoopPlay = MySettings.GetUseLoopPlay(this);
        updateToolbarBtnUI(isYoutube);

        // Built with the starting site; playNextListItem keeps it in step through setYoutubeYn.
        captureHelper = new WebViewCaptureHelper(this, isYoutube, rootView, webView);

        NickDataDAO nickDao = new NickDataDAO(this);
        nickList = nickDao.getNickList();

        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        // The spinner is cleared at once; the reload is not awaited.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            webView.reload();

            mSwipeRefreshLayout.setRefreshing(false);
        });
        // Pull-to-refresh is enabled only when the page is scrolled to the very top, so a downward
        // drag inside a scrolled page scrolls instead of reloading.
        webView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (webView.getScrollY() == 0)
                mSwipeRefreshLayout.setEnabled(true);
            else
                mSwipeRefreshLayout.setEnabled(false);
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history, hiding the bar and zeroing its times. Only at the
        // first page does it reset the playlist index and leave the activity.
        if(webView.canGoBack()){
            playbackView.setVisibility(View.GONE);
            updateProgress(0, 0);

            webView.goBack();
        }else {
            if(playList != null) {
                playList.resetPlayIndex();
            }
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(countDownDlg != null && countDownDlg.isShowing()) {
            countDownDlg.dismiss();
        }

        if(progress != null && progress.isShowing())
            progress.dismiss();

        // Drops queued injections, retries and the pending playlist step, so none of them run
        // against the WebView destroyed below.
        handler.removeCallbacksAndMessages(null);

        // In secret mode the cache and history are cleared, so nothing from the session remains in
        // them.
        if(isSecretMode) {
            webView.clearCache(true);
            webView.clearHistory();
        }
        webView.removeJavascriptInterface("callbackHandler");
        webView.removeJavascriptInterface("log");
        webView.removeAllViews();
        webView.destroy();
    }

    private C.Albums getAlbumType() {
        return isYoutube? C.Albums.YOUTUBE_CAPTURE : C.Albums.NAVERTV_CAPTURE;
    }

    /**
     * Reads the asset line by line, ending each line with the platform separator. An IOException
     * from open or read propagates to onCreate.
     */
    private String loadScript(boolean isYoutube) throws IOException {
        String scriptFileName = isYoutube? "youtube.js" : "navertv.js";
        StringBuilder contentBuilder = new StringBuilder();

        InputStream is = getResources().getAssets().open(scriptFileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        String line;
        while ((line=reader.readLine()) != null)
            contentBuilder.append(line).append(System.lineSeparator());

        reader.close();
        return contentBuilder.toString();
    }

    /**
     * JavaScript is enabled, and autoplay is allowed without a user gesture, so that the later
     * forcePlay() call can start video. The user agent is changed only for YouTube: a tablet-style
     * string on tablets, a phone-style string otherwise.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        if(isYoutube) {
            String userAgent;

            if(C.IsTablet(this)) {
                userAgent = "Mozilla/5.0 (iPad; CPU OS 9_1 like Mac OS X) " +
                        "AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 " +
                        "Mobile/13B143 Safari/601.1";
            } else{
                userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 10_3 like Mac OS X) " +
                        "AppleWebKit/602.1.50 (KHTML, like Gecko) CriOS/56.0.2924.75 " +
                        "Mobile/14E5239e Safari/602.1";
            }

            settings.setUserAgentString(userAgent);
        }

        webView.addJavascriptInterface(this, "callbackHandler");
        // Accepts the script's log.write calls and discards them, so those calls find an object to
        // call.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void write(String msg){
                //nothing to do...
            }
        }, "log");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                playbackView.setVisibility(View.GONE);
                updateProgress(0f, 0f);

                handler.removeCallbacks(r);
                injectRetryCounter = 0;

                int delay = 0;
                if(playList == null)
                    delay = 500;

                handler.postDelayed(r, delay);
            }
        });
        webView.setWebChromeClient(new DefaultChromeClient());
    }


    /**
     * Expects the script to evaluate to true once it has hooked the page; Boolean.parseBoolean
     * turns any other result, including "null", into false. A failure is retried every 500 ms
     * while the counter is under the limit, with add-to-list dimmed and disabled until onPlayStart
     * re-enables it. The capture button is enabled after every attempt.
     */
    private void injectScript(WebView webView, String script) {
        runOnUiThread(() -> webView.evaluateJavascript(script, result -> {

            ImageButton imgBtnCapture = findViewById(R.id.btn_capture);
            imgBtnCapture.setEnabled(true);

            boolean injectSuccess = Boolean.parseBoolean(result);
            if (!injectSuccess && injectRetryCounter < MAX_INJECT_RETRY_COUNT) {
                handler.postDelayed(r, 500);

                injectRetryCounter++;

                imgBtnAddToList.setEnabled(false);
                imgBtnAddToList.setAlpha(0.5f);
            } else {
                // Reached both on success and when retries run out; either way the counter is
                // reset for the next page.
                injectRetryCounter = 0;

                if (loginStatus == LoginStatus.UNKNOWN)
                    showLoginStatusToast();

                if(playList == null)
                    return;

                // In auto-capture mode, only the page whose original URL equals the current item's
                // URL is forced to play, after 500 ms. On Naver TV, dismiss3GLTEBlock() also runs
                // at 1500 ms.
                String orgUrl = webView.getOriginalUrl();

                if(orgUrl.equals(playList.getCurrentItem().videoUrl)) {
                    Handler handler = new Handler();
                    handler.postDelayed(() ->
                            webView.evaluateJavascript("forcePlay();", null)
                            , 500);

                    if(!isYoutube)
                        handler.postDelayed(() ->
                                webView.evaluateJavascript("dismiss3GLTEBlock();", null)
                        , 1500);
                }
            }
        }));
    }

    /**
     * Tints the bar with the site colour; the touch listener consumes every touch, so the bar only
     * displays progress and cannot seek.
     */
    private void setupSeekbarUI(SeekBar seekBar, boolean isYoutube) {
        int mainColor = isYoutube? C.YOUTUBE_RED : C.NAVER_GREEN;
        seekBar.getProgressDrawable()
                .setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
        seekBar.getThumb()
                .setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
        seekBar.setOnTouchListener((view, motionEvent) -> true);
    }

    /**
     * A NaN time leaves the display unchanged. Times are truncated to whole seconds and minutes
     * are not wrapped into hours: 125.7 and 3600.0 show as "2:05" and "60:00", with the seek bar
     * max at 3600 and progress at 125.
     */
    private void updateProgress(float currentTime, float duration) {
        if(Float.isNaN(currentTime) || Float.isNaN(duration))
            return;

        int currTimeSeconds = (int)currentTime;
        int durationSeconds = (int)duration;

        String currMinutes = String.valueOf(currTimeSeconds / 60);
        String currSeconds = String.format(Locale.getDefault(), "%02d", currTimeSeconds % 60);
        String durationMinutes = String.valueOf(durationSeconds / 60);
        String durationSecs = String.format(Locale.getDefault(), "%02d", durationSeconds % 60);

        txtCurrentTime.setText(String.format("%s:%s", currMinutes, currSeconds));
        txtDuration.setText(String.format("%s:%s", durationMinutes, durationSecs));

        seekBarProgress.setMax(durationSeconds);
        seekBarProgress.setProgress(currTimeSeconds);
    }

    /**
     * Secret mode always shows its own dark-grey icon, whatever the login state; otherwise the
     * icon is tinted with the site colour when logged in and light grey when not.
     */
    private void setLoginIcon(boolean isLogin) {
        ImageView imgIsLogin = findViewById(R.id.img_isLogin);

        if(isSecretMode) {
            imgIsLogin.setImageResource(R.drawable.ic_secret_mode_black_24dp);
            imgIsLogin.setColorFilter(Color.DKGRAY);
            return;
        }


        if(isLogin) {
            int mainColor = isYoutube? C.YOUTUBE_RED : C.NAVER_GREEN;

            imgIsLogin.setColorFilter(mainColor);
        } else
            imgIsLogin.setColorFilter(Color.rgb(187, 187, 187));
    }

    /**
     * Safe to call from the bridge thread: off the UI thread the toast is posted with
     * runOnUiThread.
     */
    final void showToast(final String message, final int duration) {
        if(C.IsUIThread())
            Toast.makeText(WebViewActivity.this, message, duration).show();
        else {
            runOnUiThread(() -> Toast.makeText(WebViewActivity.this, message, duration).show());
        }
    }

    private void showAlert(final String message) {
        if(C.IsUIThread())
            C.AlertDlg(WebViewActivity.this, message);
        else {
            runOnUiThread(() -> C.AlertDlg(WebViewActivity.this, message));
        }
    }


    //JS callback functions
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onPlayStart(boolean isLogin, boolean isHiddenFromCapture) {
        // Play-start event: dismisses the HUD shown by playNextListItem and re-enables
        // add-to-list. The playback bar and login icon are shown only when the script does not
        // report the video as hidden from capture.
        runOnUiThread(() -> {
            if (progress != null && progress.isShowing())
                progress.dismiss();

            imgBtnAddToList.setEnabled(true);
            imgBtnAddToList.setAlpha(1.0f);

            if(isHiddenFromCapture)
                return;

            playbackView.setVisibility(View.VISIBLE);
            setLoginIcon(isLogin);
        });

        // Runs on the bridge thread, outside the UI post, and discards any half-finished capture
        // pair from the previous video.
        initializeCaptureResources();
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onPlayStop(boolean isAutoLiked) {
        // Play-stop event: hides the bar and disables add-to-list.
        runOnUiThread(() -> {
            playbackView.setVisibility(View.GONE);

            imgBtnAddToList.setEnabled(false);
            imgBtnAddToList.setAlpha(0.5f);
        });

        initializeCaptureResources();

        // A stop reported together with an auto-like neither advances the playlist nor loops.
        if(isAutoLiked)
            return;

        //자동캡처모드
        if(playList != null) {
            // Ends the activity with RESULT_OK once the list is used up; otherwise it loads the
            // next item.
            Runnable runnable = () -> {
                if(!playList.hasNextItem()) {
                    setResult(RESULT_OK);
                    finish();
                }else
                    playNextListItem();
            };
            // Only the latest stop event advances the list, one second after it arrives.
            handler.removeCallbacks(pendingPlayListStep);

            Runnable runOnUI = () -> runOnUiThread(runnable);
            pendingPlayListStep = runOnUI;

            final int INTERVAL_COUNT = 1000;
            handler.postDelayed(runOnUI, INTERVAL_COUNT);
            return;
        }

        // Reads the stored setting again instead of the field. A new thread waits 3 s on YouTube
        // or 6 s on Naver TV, then calls the page's autoLoopPlay().
        boolean useLoopPlay = MySettings.GetUseLoopPlay(this);
        if(useLoopPlay) {
            new Thread() {
                public void run() {
                    long sleepMS = isYoutube? 3000L : 6000L;
                    C.SleepSilently(sleepMS);

                    runOnUiThread(() -> webView.evaluateJavascript("autoLoopPlay();", null));
                }
            }.start();
        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onPlayProgress(float currentTime, float duration) {
        // Called repeatedly by the script during playback; each call is posted to the UI thread.
        runOnUiThread(() -> updateProgress(currentTime, duration));
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onCaptureStart(String videoTitle) {
        // An empty title starts no capture pair. In playlist mode, a stored item with no title
        // gets this title saved through SMListDAO.
        if(videoTitle == null || videoTitle.isEmpty())
            return;

        if(playList != null) {
            VideoItem videoItem = playList.getCurrentItem();

            if(videoItem.videoTitle.isEmpty()) {
                SMListDAO smListDAO = new SMListDAO(this);
                smListDAO.updateVideoItemTitle(videoItem.videoId, videoTitle);
            }
        }

        // The capture finishes asynchronously; its bitmap is saved to the temp directory as the
        // start image (true flag) and then recycled.
        runOnUiThread(() -> {
            captureHelper.capture(new WebViewCaptureHelper.CaptureCompletionListener() {
                @Override
                public void onCaptureDone(Bitmap bitmap, String errorMsg) {
                    if(bitmap == null) {
                        showToast(errorMsg, Toast.LENGTH_LONG);
                        return;
                    }

                    try {
                        startBitmapFile = MyFileController.SaveBitmapToTempDir(WebViewActivity.this, bitmap, true);

                        if(!bitmap.isRecycled())
                            bitmap.recycle();
                    } catch (IOException e) {
                        showToast(e.getLocalizedMessage(), Toast.LENGTH_SHORT);
                    }
                }
            });
        });

        // Set at once on the bridge thread, before the asynchronous start capture has finished.
        currVideoTitle = videoTitle;
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onCaptureEnd(String videoTitle) {
        // In playlist mode on Naver TV, calls the page's turnOffContinuousPlay() on every end
        // event, even when the checks below stop the capture.
        if(playList != null && !isYoutube) {
            runOnUiThread(() -> webView.evaluateJavascript("turnOffContinuousPlay()", null));
        }

        // The end capture goes ahead only for the same non-empty title as the start and only when
        // a start image file exists.
        if(videoTitle == null || videoTitle.isEmpty())
            return;
        if(!videoTitle.equals(currVideoTitle))
            return;

        if(startBitmapFile == null)
            return;

        runOnUiThread(() -> {
            captureHelper.capture(new WebViewCaptureHelper.CaptureCompletionListener() {
                @Override
                public void onCaptureDone(Bitmap bitmap, String errorMsg) {
                    if(bitmap == null) {
                        showToast(errorMsg, Toast.LENGTH_LONG);
                        return;
                    }

                    try {
                        File endBitmapFile;
                        // The field is read into a local and checked before and after saving,
                        // because a play start or stop on the bridge thread can null it while this
                        // runs.
                        File _startBitmapFile = startBitmapFile;
                        if(_startBitmapFile == null)
                            return;

                        endBitmapFile = MyFileController.SaveBitmapToTempDir(WebViewActivity.this, bitmap, false);

                        if(startBitmapFile == null)
                            return;

                        // keep a copy, the field may be reset while the work goes on
                        _startBitmapFile = new File(_startBitmapFile.getAbsolutePath());

                        if(!bitmap.isRecycled())
                            bitmap.recycle();


                        // The second image is saved with the false flag, so the pair is the start
                        // and end of one video.
                        makeSmingPic(_startBitmapFile, endBitmapFile, nick, videoTitle);
                    } catch (IOException e) {
                        showToast(e.getLocalizedMessage(), Toast.LENGTH_SHORT);
                    }
                }
            });
        });
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onWillAutoLike() {
        // Reads the stored setting each time; when it is on, the page's likeClick() is called.
        if (MySettings.GetUseAutoLike(this)) {
            runOnUiThread(() -> webView.evaluateJavascript("likeClick()", null));
        }
    }

    /**
     * Builds the picture from the two image files with the nick picked by getDrawNick. Progress
     * reports are ignored. On success, usage statistics are updated with the nick passed in, not
     * the one drawn, and with the type id from the worker.
     */
    final void makeSmingPic(File bitmapFile1, File bitmapFile2, MyNewNick nick, String videoTitle) {
        MyNewNick drawNick = getDrawNick(nick);

        SmingPicWriteWorkerFilePare writeWorker = new SmingPicWriteWorkerFilePare(this, drawNick);
        writeWorker.setSmingPicWriteListener(new SmingPicWriteWorkListener() {
            @Override
            public void onSmingPicWriteProgress(int progress) {
                //nothing to do...
            }

            @Override
            public void onSmingPicWriteComplete(boolean success, int nickTypeId, String errorMsg) {
                if(!success) {
                    showToast(errorMsg, Toast.LENGTH_SHORT);
                    return;
                }

                SmingStatistics.UpdateUsage(WebViewActivity.this, nickTypeId, nick);
            }
        });
        writeWorker.setBitmapFilePare(bitmapFile1, bitmapFile2);
        // Song info is given an empty first value and the video title, and the work is marked as
        // coming from a movie.
        writeWorker.setSongInfo("", videoTitle);
        writeWorker.setIsMovieSming(true);

        writeWorker.execute();
    }

    /**
     * A random-nick entry is replaced by the entry of nickList at the index that C.GetRandomInt(0,
     * size) returns; any other nick is returned unchanged.
     */
    private MyNewNick getDrawNick(MyNewNick nick) {
        boolean isRandomNick = nick.isRandomNick();
        if(isRandomNick) {
            int index = C.GetRandomInt(0, nickList.size());
            nick = nickList.get(index);
        }
        return nick;
    }

    /**
     * Called on every play start and stop, so a capture pair never spans two videos.
     */
    private void initializeCaptureResources() {
        startBitmapFile = null;
        currVideoTitle = "";
    }

    // Click Handlers
    public void onBtnBackClick(View view) {
        // Leaves the activity at once, skipping the web-history step and the playlist reset done
        // in onBackPressed.
        super.onBackPressed();
    }

    /**
     * Each toggle saves the new value, shows a toast and recolours the toolbar.
     */
    public void onBtnAutoLikeClick(View view) {
        useAutoLike = !useAutoLike;
        MySettings.SetUseAutoLike(this, useAutoLike);

        showToolbarToast(R.string.label_auto_like, useAutoLike);
        updateToolbarBtnUI(isYoutube);
    }

    public void onBtnLoopPlayClick(View view) {
        useLoopPlay = !useLoopPlay;
        MySettings.SetUseLoopPlay(this, useLoopPlay);

        showToolbarToast(R.string.label_loop_play, useLoopPlay);
        updateToolbarBtnUI(isYoutube);
    }

    /**
     * Saves to the YouTube or Naver TV album according to getAlbumType. The bitmap is recycled
     * after both success and failure to save.
     */
    public void onBtnCaptureClick(View view) {
        captureHelper.capture(new WebViewCaptureHelper.CaptureCompletionListener() {
            @Override
            public void onCaptureDone(Bitmap bitmap, String errorMsg) {
                if(bitmap == null) {
                    showAlert(errorMsg);
                    return;
                }

                try {
                    MyFileController.SaveBitmapToAlbum(WebViewActivity.this, bitmap, getAlbumType());

                    showToast(getString(R.string.msg_capture_done), Toast.LENGTH_SHORT);
                } catch (IOException e) {
                    showAlert(e.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                if(!bitmap.isRecycled())
                    bitmap.recycle();
            }
        });
    }

    @SuppressWarnings("Convert2Lambda")
    public void onBtnAddToListClick(View view) {
        String url = getNormalizeUrl(isYoutube);

        webView.evaluateJavascript("getTitle()", value -> {
            String title = C.UnescapeJSON(value);

            title = title.replaceAll("\\\\u003C", "<");

            SmingListDlg slistDlg = SmingListDlg.newInstance(title, url);
            slistDlg.show(WebViewActivity.this.getFragmentManager(), "no_tag");
        });
    }

    /**
     * YouTube URLs are kept whole. Naver TV URLs lose everything from the first '?', so "a/b?x=1"
     * becomes "a/b", and a URL with no query is returned unchanged.
     */
    private String getNormalizeUrl(boolean isYoutube) {
        if(isYoutube)
            return webView.getUrl();

        String url = webView.getUrl();
        int queryStartIndex = url.indexOf('?');
        if(queryStartIndex == -1)
            return url;

        return url.substring(0, queryStartIndex);
    }

    /**
     * Active buttons use the light colour of the pair and inactive ones the darker colour; Naver
     * TV swaps in a white and green pair. The toolbar gets the site colour, and the like icon is a
     * thumb on YouTube and a heart on Naver TV.
     */
    private void updateToolbarBtnUI(boolean isYoutube) {
        ImageButton imgBtnAutoLike = findViewById(R.id.btn_autoLike);
        ImageButton imgBtnLoopPlay = findViewById(R.id.btn_loopPlay);

        int mainColorOn = Color.rgb(255, 233, 233);
        int mainColorOff = Color.rgb(224, 107, 103);

        int subColorOn = Color.rgb(255, 255, 255);
        int subColorOff = Color.rgb(186, 226, 204);

        if(!isYoutube) {
            mainColorOn = subColorOn;
            mainColorOff = subColorOff;
        }

        int likeColor, loopPlayColor;

        likeColor = useAutoLike? mainColorOn : mainColorOff;
        loopPlayColor = useLoopPlay? mainColorOn : mainColorOff;

        imgBtnAutoLike.setColorFilter(likeColor);
        imgBtnLoopPlay.setColorFilter(loopPlayColor);


        int mainColor = isYoutube? C.YOUTUBE_RED : C.NAVER_GREEN;

        int backgroundColor = mainColor;
        int likeIconId = R.drawable.ic_thumb_up_black_24dp;

        if(!isYoutube) {
            likeIconId = R.drawable.ic_favorite_black_24dp;
        }

        findViewById(R.id.layout_toolbar).setBackgroundColor(backgroundColor);
        imgBtnAutoLike.setImageDrawable(getResources().getDrawable(likeIconId));
    }

    /**
     * Switching auto-like on while not known to be logged in (LOGOUT or still UNKNOWN) adds a note
     * that it works only when logged in.
     */
    private void showToolbarToast(int actionDescId, boolean actionBool) {
        String actionDesc = getString(actionDescId);
        String actionPerforms = getString(actionBool? R.string.label_use : R.string.label_dont_use);

        String msg = actionDesc + ": " + actionPerforms;

        if(actionDescId == R.string.label_auto_like &&
                actionBool &&
                loginStatus != LoginStatus.LOGIN) {
            msg = String.format("%s: %s\n\n[%s]%s", actionDesc, actionPerforms, actionDesc, getString(R.string.msg_works_only_when_login));
        }

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showLoginStatusToast() {
        // A null, "null" or empty result leaves the status UNKNOWN, so the next finished injection
        // asks again.
        webView.evaluateJavascript("isLoggedIn();", script_result -> {
            if(script_result == null || script_result.equals("null") || script_result.isEmpty())
                return;

            boolean isLoggedIn = Boolean.parseBoolean(script_result);
            loginStatus = isLoggedIn? LoginStatus.LOGIN : LoginStatus.LOGOUT;

            int msgResId = isLoggedIn? R.string.msg_login_status : R.string.msg_no_login_status;
            Toast.makeText(WebViewActivity.this, msgResId, Toast.LENGTH_SHORT).show();
        });
    }


    /**
     * Does nothing outside playlist mode or when no item is left. A non-YouTube item still plays,
     * after a warning toast. The HUD shown here is dismissed by onPlayStart. Site-dependent UI and
     * the capture helper are updated before loadUrl, whose history update then injects the new
     * script without delay.
     */
    private void playNextListItem() {
        if(playList == null)
            return;

        if(!playList.hasNextItem())
            return;


        VideoItem item = playList.getNextItem();

        if(!item.isYoutubeVideo())
            Toast.makeText(this, "네이버TV는 자동캡처 지원하지 않습니다.", Toast.LENGTH_SHORT).show();

        isYoutube = item.isYoutubeVideo();
        if(!isDestroyed())
            progress.show();

        setupSeekbarUI(seekBarProgress, isYoutube);

        updateToolbarBtnUI(isYoutube);

        captureHelper.setYoutubeYn(isYoutube);

        webView.loadUrl(item.videoUrl);
    }
}
