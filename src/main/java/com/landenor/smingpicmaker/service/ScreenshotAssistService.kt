/*
 * Runs a foreground service that mirrors the screen into an ImageReader and shows a floating,
 * draggable capture button over other apps. onStartCommand must receive the projection result
 * data: it enters the foreground first, then creates the projection, virtual display and reader
 * once, and adds the button once. A tap on the button calls takeScreenshot, which hides the
 * button, waits, hands the reader to ScreenshotHelper and shows the button again when saving
 * finishes. onDestroy undoes everything that onCreate and onStartCommand set up.
 */
package com.landenor.smingpicmaker.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.ScreenshotAssistantActivity
import com.landenor.smingpicmaker.databinding.CaptureButtonBinding
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.ScreenshotHelper

import kotlin.math.abs

/**
 * 화면 캡쳐 어시스턴트: a floating capture button over every app. A tap saves a screenshot into
 * Pictures/Screenshots; dragging moves the button and keeps its position. Its colour and opacity
 * follow the settings' local broadcasts.
 */
class ScreenshotAssistService : Service() {
    /**
     * These three are created together in onStartCommand and released together in onDestroy; the
     * virtual display draws into the reader's surface, and takeScreenshot reads its frames from
     * that reader.
     */
    private var mediaProjection: MediaProjection? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var buttonBinding: CaptureButtonBinding? = null
    /**
     * Read from the start intent on every start command, 0 when the extra is absent, and passed to
     * ScreenshotHelper for each shot.
     */
    private var screenWidth = 0
    /**
     * Null until the first start command; while it is null, takeScreenshot applies no display
     * effect.
     */
    private var windowSize: Size? = null
    /**
     * Main-looper handler for the projection callback, the capture delay and the restoring of the
     * button, so all of them run on the main thread; onDestroy clears every pending post on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Ignores broadcasts while no button is shown; a broadcast without its extra falls back to the
     * stored setting.
     */
    private val capBtnReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val button = buttonBinding?.root ?: return
            when (intent.action) {
                C.ACTION_CAP_BTN_COLOR -> button.setCardBackgroundColor(
                    intent.getIntExtra(C.EXTR_CAP_BTN_COLOR, MySettings.getCaptureButtonColor(context)))
                C.ACTION_CAP_BTN_OPACITY -> button.alpha =
                    intent.getFloatExtra(C.EXTR_CAP_BTN_OPACITY, MySettings.getCaptureButtonAlpha(context))
            }
        }
    }

    /**
     * Registered on the context, not on LocalBroadcastManager, because screen-off is a system
     * broadcast; it stops the service only when the setting allows it.
     */
    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (MySettings.getSSHelperCloseWhenScreenOff(context)) stopSelf()
        }
    }

    private val projectionCallback = object : MediaProjection.Callback() {
        override fun onStop() {
            // Without the projection no screenshot can be taken any more.
            stopSelf()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter().apply {
            addAction(C.ACTION_CAP_BTN_COLOR)
            addAction(C.ACTION_CAP_BTN_OPACITY)
        }
        // These two registrations are matched by the two unregistrations in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(capBtnReceiver, filter)
        registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The service enters the foreground before any check, so a start that is then rejected
        // below has still called startForeground; from Q on it declares the media-projection type.
        val notification = createNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTI_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTI_ID, notification)
        }

        val data: Intent? = intent?.getParcelableExtra(C.EXTR_MEDIA_PROJECTION_DATA)
        // A null intent or missing projection data leaves nothing to capture with, so the service
        // stops at once.
        if (intent == null || data == null) {
            stopSelf()
            return START_NOT_STICKY
        }

        screenWidth = intent.getIntExtra(C.EXTR_DEVICE_WIDTH, 0)
        val screenHeight = intent.getIntExtra(C.EXTR_DEVICE_HEIGHT, 0)
        windowSize = Size(intent.getIntExtra(C.EXTR_WINDOW_WIDTH, 0), intent.getIntExtra(C.EXTR_WINDOW_HEIGHT, 0))

        if (mediaProjection == null) {
            val mgr = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val projection = mgr.getMediaProjection(intent.getIntExtra(C.EXTR_RESULT_CODE, 0), data)
            if (projection == null) {
                stopSelf()
                return START_NOT_STICKY
            }
            // Registered on the main handler so that onStop, and with it stopSelf, runs on the
            // main thread.
            projection.registerCallback(projectionCallback, handler)
            mediaProjection = projection

            // The reader holds at most two images at a time, in RGBA_8888 at the device size taken
            // from the intent.
            val reader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2)
            imageReader = reader
            virtualDisplay = projection.createVirtualDisplay(
                "sshelper", screenWidth, screenHeight, resources.displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, reader.surface, null, null)
        }

        // A repeated start command does not add a second overlay.
        if (buttonBinding == null) {
            val defaultPos = Point(intent.getIntExtra(C.EXTR_DEF_POINT_X, 0), intent.getIntExtra(C.EXTR_DEF_POINT_Y, 0))
            showCaptureButton(defaultPos)
        }

        // Not sticky: after being killed the service is not restarted, since the projection data
        // could not be given to it again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending capture and restore posts are dropped before the views go, so none of them runs
        // against a removed button.
        handler.removeCallbacksAndMessages(null)
        buttonBinding?.let {
            (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it.root)
            buttonBinding = null
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(capBtnReceiver)
        unregisterReceiver(screenOffReceiver)

        imageReader?.close()
        imageReader = null
        virtualDisplay?.release()
        virtualDisplay = null
        // Unregistering before stop keeps onStop from calling stopSelf while the service is
        // already being destroyed.
        mediaProjection?.let {
            it.unregisterCallback(projectionCallback)
            it.stop()
        }
        mediaProjection = null
    }

    @Suppress("DEPRECATION")
    private fun getLayoutType(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
    }

    /**
     * Puts the button where it was last left, or on first use at the given default point, and
     * keeps that position.
     */
    private fun showCaptureButton(defaultPos: Point) {
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val binding = CaptureButtonBinding.inflate(LayoutInflater.from(this))
        binding.root.setCardBackgroundColor(MySettings.getCaptureButtonColor(this))
        binding.root.alpha = MySettings.getCaptureButtonAlpha(this)

        val savedPos = MySettings.getCaptureButtonPosition(this)
        // A stored (-1, -1) means no position was saved yet; for example, a default of (900, 600)
        // is used then and saved below, while a stored (40, 300) wins.
        val pos = if (savedPos.x == -1 && savedPos.y == -1) defaultPos else savedPos
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            getLayoutType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        // With TOP|START, params.x and params.y are offsets from the top-left corner of the
        // screen.
        params.gravity = Gravity.TOP or Gravity.START
        params.x = pos.x
        params.y = pos.y
        MySettings.setCaptureButtonPosition(this, pos.x, pos.y)

        binding.root.setOnTouchListener(object : View.OnTouchListener {
            // Distance in pixels a finger must travel before a touch counts as a drag rather than
            // a tap.
            private val touchSlop = ViewConfiguration.get(this@ScreenshotAssistService).scaledTouchSlop
            private var startX = 0
            private var startY = 0
            private var touchX = 0f
            private var touchY = 0f
            private var moved = false

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    // Remembers the window's position and the finger's raw screen position at the
                    // moment of the press.
                    MotionEvent.ACTION_DOWN -> {
                        startX = params.x
                        startY = params.y
                        touchX = event.rawX
                        touchY = event.rawY
                        moved = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Raw coordinates are used because the view itself moves with the window;
                        // for example, a press at rawX 500 with params.x 100 that moves to rawX
                        // 540 gives dx 40 and a new x of 140 once the slop is passed.
                        val dx = (event.rawX - touchX).toInt()
                        val dy = (event.rawY - touchY).toInt()
                        // Once set, moved stays true until the next press, so small motions later
                        // in the same drag still move the button.
                        if (abs(dx) > touchSlop || abs(dy) > touchSlop) moved = true
                        if (moved) {
                            params.x = startX + dx
                            params.y = startY + dy
                            wm.updateViewLayout(v, params)
                        }
                    }
                    // Only a drag saves the new position; a press without a drag counts as a tap
                    // and takes a screenshot.
                    MotionEvent.ACTION_UP -> {
                        if (moved) {
                            MySettings.setCaptureButtonPosition(this@ScreenshotAssistService, params.x, params.y)
                        } else {
                            v.performClick()
                            takeScreenshot()
                        }
                    }
                }
                // Every event is consumed, so the button never passes touches through to the app
                // below it.
                return true
            }
        })

        wm.addView(binding.root, params)
        buttonBinding = binding
    }

    /**
     * The button is hidden first, so that it is not in the picture and the mirrored display
     * delivers a fresh frame, then shown again after the shot.
     */
    private fun takeScreenshot() {
        // Without a reader or a shown button the tap does nothing.
        val reader = imageReader ?: return
        val button = buttonBinding?.root ?: return
        button.visibility = View.INVISIBLE

        // The delay gives the hidden button time to leave the mirrored frame before the reader is
        // read.
        handler.postDelayed({
            // A new helper is built for each shot, so changed status-bar settings take effect at
            // the next tap.
            val screenshotHelper = ScreenshotHelper(this, screenWidth, null)
            screenshotHelper.setOverWriteStatusBar(
                MySettings.getOverDrawStatusBarInSSHelper(this),
                MySettings.getDateTimeFormatInSSHelper(this))
            windowSize?.let { screenshotHelper.setDisplayEffect(true, it) }
            screenshotHelper.saveScreenshot(reader, object : ScreenshotHelper.ScreenshotSaveListener {
                override fun onSaveDone(result: Boolean) {
                    // Posting to the handler keeps the view change and the toast on the main
                    // thread, whichever thread calls onSaveDone; buttonBinding is read again in
                    // case the overlay is gone by then.
                    handler.post {
                        buttonBinding?.root?.visibility = View.VISIBLE
                        if (!result) {
                            Toast.makeText(this@ScreenshotAssistService, R.string.msg_screenshot_save_fail, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }, CAPTURE_DELAY_MILLIS)
    }

    private fun createNotification(): Notification {
        val notiIntent = Intent(this, ScreenshotAssistantActivity::class.java)
        // The flags become FLAG_UPDATE_CURRENT plus FLAG_IMMUTABLE from API 23 on, through
        // CommonUtil.
        val pendingIntent = PendingIntent.getActivity(this, 0, notiIntent,
            CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT))

        // A channel is needed from O on; creating an existing channel again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, getString(R.string.channel_name_sshelper),
                NotificationManager.IMPORTANCE_LOW)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)?.createNotificationChannel(channel)
        }

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.msg_sshelper_running))
            .setSmallIcon(R.drawable.ic_music_video_white_24dp)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
    }

    companion object {
        /**
         * The same id is given to both startForeground calls, so there is one ongoing
         * notification.
         */
        private const val NOTI_ID = 1235
        private const val CHANNEL_ID = "com.landenor.smingpicmaker.channelid.sshelper"
        private const val CAPTURE_DELAY_MILLIS = 150L

        /**
         * Looks for this class among the running services; on newer releases getRunningServices
         * lists only the caller's own services, which is enough for this check, and Int.MAX_VALUE
         * keeps the list from being cut short.
         */
        fun isRunning(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                ?: return false

            @Suppress("DEPRECATION")
            return activityManager.getRunningServices(Int.MAX_VALUE).any {
                ScreenshotAssistService::class.java.name == it.service.className
            }
        }
    }
}
