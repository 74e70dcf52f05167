/*
 * Runs the setup that must happen before automatic screen capture of a chosen playback app, then
 * hands the capture off to AutoCaptureService. onBtnActionClick works as a re-entrant checklist:
 * each unmet condition (storage or notification permission, a nick, notification-listener access,
 * an app notice, overlay permission) launches a request and returns, and that request's result
 * callback calls onBtnActionClick again, so the checks restart from the top. When every check
 * passes, startScreenCapture asks for MediaProjection consent. The consent result starts the
 * service and then opens either the in-app YouTube web view or the target app. The fields nick,
 * listItem, smingAppSelector and mMessageReceiver are shared across these callbacks, and a local
 * broadcast receiver puts the UI back to idle when the service reports it has stopped.
 */
package com.landenor.smingpicmaker

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.landenor.smingpicmaker.autocap.ListPlayableSmingApp
import com.landenor.smingpicmaker.autocap.SmingAppFinder
import com.landenor.smingpicmaker.autocap.SmingAppSelector
import com.landenor.smingpicmaker.dao.NickDataDAO
import com.landenor.smingpicmaker.databinding.ActivityAutoCaptureBinding
import com.landenor.smingpicmaker.dialog.CountDownDialog
import com.landenor.smingpicmaker.dialog.NaverTvAppNoticeDialog
import com.landenor.smingpicmaker.dialog.NoticeDialog
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.service.AutoCaptureService
import com.landenor.smingpicmaker.sming_list.ListItem
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.DeviceInfo
import com.landenor.smingpicmaker.util.MyAdManager
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MySweetAlert

class AutoCaptureActivity : CommonInsetActivity() {
    private lateinit var binding: ActivityAutoCaptureBinding
    /**
     * Stays null when setupSmingAppSelector finds no apps; in that case onCreate hides the capture
     * layout, so the action button is not shown.
     */
    private var smingAppSelector: SmingAppSelector? = null
    /**
     * Nick handed to the service; null means none has been chosen yet, which makes
     * onBtnActionClick open the nick picker before capture can start.
     */
    private var nick: MyNick? = null
    /**
     * Comes from the launching intent's "list_item" extra; its type decides which apps are listed,
     * and requestWebAutoCapture does nothing while it is null.
     */
    private var listItem: ListItem? = null

    /**
     * Non-null exactly while registered with LocalBroadcastManager; every unregister also sets it
     * back to null, so the null checks keep it from being registered twice.
     */
    private var mMessageReceiver: BroadcastReceiver? = null

    // Media projection interface
    private val requestMediaProjectionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode != Activity.RESULT_OK) {
                    // Consent was refused or cancelled: no service is started and the UI keeps its
                    // idle state.
                    return@registerForActivityResult
                }

                // Registered before the service starts so the stop broadcast is not missed.
                if (mMessageReceiver == null) {
                    registerLocalMessageReceiver()
                }

                // Measured while this activity is still in front, before another screen covers it.
                val windowSize = getWindowSize()
                val packageName = smingAppSelector!!.getCurrentSelection().packageName

                // run service capture
                val intent = Intent(this@AutoCaptureActivity, AutoCaptureService::class.java)
                // The consent data and result code are passed along so the service can create the
                // projection itself.
                intent.putExtra("media_projection_data", result.data)
                intent.putExtra("result_code", result.resultCode)
                intent.putExtra("device_width", DeviceInfo.getScreenWidth(this))
                intent.putExtra("device_height", DeviceInfo.getScreenHeight(this))
                intent.putExtra("nick_data", nick)
                intent.putExtra("package_name", packageName)
                intent.putExtra("window_width", windowSize.width)
                intent.putExtra("window_height", windowSize.height)

                startService(intent)

                // Switches the UI to the running state; the selector and nick image stay locked
                // until the stop broadcast arrives.
                setupActionBtnText(true)
                smingAppSelector!!.setUserInteraction(false)
                binding.imgViewNick.isEnabled = false

                // The selection whose package name is the literal "youtube" is captured inside
                // YouTubeWebViewActivity instead of an external app, and its result goes to
                // requestWebAutoCapture.
                if (packageName  == "youtube") {
                    val intentForWeb = Intent(this@AutoCaptureActivity, YouTubeWebViewActivity::class.java)
                    intentForWeb.putExtra("list_item", listItem)
                    intentForWeb.putExtra("is_secret_mode", useSecretMode())
                    requestWebAutoCapture.launch(intentForWeb)
                    return@registerForActivityResult
                }

                // Apps known to ListPlayableSmingApp build their own launch intent, which can
                // carry the list item's subList; any other package uses the package manager's
                // launcher intent.
                val targetApp = ListPlayableSmingApp.getFromPackageName(packageName)
                val launchIntent = when(targetApp) {
                    null -> packageManager.getLaunchIntentForPackage(packageName)
                    else -> targetApp.getLaunchIntent(this@AutoCaptureActivity, listItem?.subList)
                }

                // The service was already started above, so a launch failure here is only logged
                // and shown to the user.
                try {
                    startActivity(launchIntent)
                }catch (e: ActivityNotFoundException) {
                    CommonUtil.writeException(e)
                    MyAlert.show(this@AutoCaptureActivity, null, e.localizedMessage)
                }
            }

    /**
     * Handles the picker opened from the nick image. A result with no data sets nick to null,
     * which makes the next start open the picker again.
     */
    private val requestSelectNick =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val nick = result.data?.getSerializableExtra("nick_data") as MyNick?
                this@AutoCaptureActivity.nick = nick
                nick?.let {
                    bindNickData(nick)
                }
            }

    /**
     * Handles the picker opened by step 2 of onBtnActionClick.
     */
    private val requestSelectNickInStart =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val nick = result.data?.getSerializableExtra("nick_data") as MyNick?
                this@AutoCaptureActivity.nick = nick
                nick?.let {
                    bindNickData(nick)
                }
                // Re-enters the start sequence only when a nick came back; backing out of the
                // picker leaves the sequence stopped.
                if (nick != null) {
                    onBtnActionClick()
                }
            }

    /**
     * Handles the return from the system notification-listener settings; the start sequence
     * resumes only if access was actually granted there.
     */
    private val requestNotificationAccess =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (isNotificationServiceEnabled()) {
                    onBtnActionClick()
                }
            }

    /**
     * Runs when the YouTube web capture screen returns.
     */
    private val requestWebAutoCapture =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                listItem ?: return@registerForActivityResult

                // In secret mode, all WebView cookies are removed 1000 ms later.
                if (useSecretMode()) {
                    clearCookiesWithDelay(1000)
                }

                // With loop play on and a RESULT_OK return, a countdown starting at 6 restarts the
                // whole start sequence; cancelling the countdown leaves capture stopped.
                val startDelay = 6
                if (MySettings.getUseLoopPlay(this) && result.resultCode == RESULT_OK) {
                    val countDownDialog = CountDownDialog(this, object : CountDownDialog.CountDownDlgListener {
                        override fun onCountDownFinished() {
                            onBtnActionClick()
                        }
                        override fun onCountDownCanceled() {
                            // nothing
                        }
                    })
                    countDownDialog.setCount(startDelay)
                    countDownDialog.setMessageFormat(R.string.msg_auto_cap_start_count)
                    countDownDialog.show()
                }
            }

    /**
     * Handles the return from the overlay-permission settings screen; the sequence resumes only
     * once drawing over other apps is allowed.
     */
    private val requestDrawOverlay =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (canDrawOverlay()) {
                    onBtnActionClick()
                }
            }

    /**
     * If notification permission is refused, the activity closes after the error alert. A refused
     * storage permission below leaves the activity open.
     */
    private val notiPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    onBtnActionClick()
                }else {
                    val title = R.string.need_permission
                    val msg = R.string.msg_permission_deny_auto_cap
                    MySweetAlert.showErr(this@AutoCaptureActivity, title, msg) {
                        finish()
                    }
                }
            }

    private val writeMediaPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    onBtnActionClick()
                }else {
                    val title = R.string.need_permission
                    val msg = R.string.msg_permission_deny_auto_cap
                    MySweetAlert.showErr(this@AutoCaptureActivity, title, msg)
                }
            }

    /**
     * Sets up the screen from the service's current state: if capture is already running, the app
     * selector and nick image are locked and the last used nick is restored.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoCaptureBinding.inflate(layoutInflater)

        setContentView(binding.root)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        binding.adView.loadAd(MyAdManager.getAdRequest())

        // 샹태 확인
        val isTurningOn = AutoCaptureService.isRunning(this)
        // The same button either starts or stops capture, so its label follows the service state.
        setupActionBtnText(isTurningOn)

        // 리스트 아이템 확인
        listItem = intent.getSerializableExtra("list_item") as ListItem?
        if (listItem != null) {
            // Video items hide the app selector and show the secret-mode switch that useSecretMode
            // reads.
            if (listItem!!.listType == ListItem.Type.VIDEO) {
                binding.layoutAppSelector.visibility = View.GONE
                binding.layoutSecretMode.visibility = View.VISIBLE
            }
        }

        // 앱 선택 UI 구성
        if (!setupSmingAppSelector(isTurningOn)) {
            // INVISIBLE keeps the layout's space while the error view is shown.
            binding.layoutError.visibility = View.VISIBLE
            binding.layoutAutoCapture.visibility = View.INVISIBLE
        }

        // 실행 중이면 서비스 멈춤 여부 통지 받을 리시버 등록.
        if (isTurningOn && mMessageReceiver == null) {
            registerLocalMessageReceiver()
        }

        // nick 정보 구성
        if (isTurningOn) {
            binding.imgViewNick.isEnabled = false
            // The saved id is decoded like this: a positive id is looked up in NickDataDAO, -1
            // gives the empty nick, -2 gives the random nick, and 0 or any other value leaves nick
            // null.
            val nickId = MySettings.getLastUsedNickId(this)
            if (nickId > 0) {
                nick = NickDataDAO(this).getNickByNickId(nickId)
            } else if (nickId == (-1).toLong()) {
                nick = MyNick.createEmptyNick(getString(R.string.label_empty_nick))
            } else if (nickId == (-2).toLong()) {
                nick = MyNick.createRandomNick(getString(R.string.label_random_nick))
            }
        }

        if (nick != null) {
            // drawNick sizes its bitmap from the view's width and height, which are 0 before the
            // first layout pass, and createBitmap rejects a size of 0.
            Handler(mainLooper).postDelayed({
                bindNickData(nick!!)
            }, 300)
        }

        binding.btnAction.setOnClickListener {
            onBtnActionClick()
        }

        binding.imgViewNick.setOnClickListener {
            onBtnNickSelectClick()
        }
    }

    /**
     * Unregisters the receiver so it does not outlive the activity while the service keeps
     * running.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver!!)
            mMessageReceiver = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Chooses the list by item type: VIDEO shows web apps, MUSIC shows installed apps (called with
     * true), and no item or any other type shows all installed apps. It returns false only when
     * the list is empty. Otherwise it preselects the last used package and blocks changes while
     * capture is running.
     */
    private fun setupSmingAppSelector(isTurningOn: Boolean): Boolean {
        val appFinder = SmingAppFinder(this)
        val smingAppInfoList =
            when {
                listItem?.listType == ListItem.Type.VIDEO -> appFinder.getWebAppList()
                listItem?.listType == ListItem.Type.MUSIC -> appFinder.getInstalledSmingAppList(true)
                else -> appFinder.getAllInstalledSmingApps()
            }

        if (smingAppInfoList.isEmpty()) {
            return false
        }

        val lastPm = MySettings.getLastUsedSmingAppPackageName(this)

        smingAppSelector = SmingAppSelector(
            this,
            binding,
            smingAppInfoList
        )

        smingAppSelector!!.setCurrentApp(lastPm)
        smingAppSelector!!.setUserInteraction(!isTurningOn)

        return true
    }

    /**
     * The secure setting is a colon-separated list of flattened component names. For example,
     * "pkg.one/.A:pkg.two/.B" with packageName pkg.two returns true at the second entry. Entries
     * that fail to parse are skipped, and a null or empty setting returns false.
     */
    private fun isNotificationServiceEnabled(): Boolean {
        val enabledListenersStr =
                Settings.Secure.getString(contentResolver, ENABLED_NOTIFICATION_LISTENERS)
        if (enabledListenersStr.isNullOrEmpty()) {
            return false
        }

        val splitArr = enabledListenersStr.split(":")
        for (splitStr in splitArr) {
            val cn = ComponentName.unflattenFromString(splitStr)
            cn?.let {
                if (it.packageName == packageName) {
                    return true
                }
            }
        }

        return false
    }

    private fun bindNickData(nick: MyNick) {
        binding.txtNickTitle.text = nick.title
        drawNick(binding.imgViewNick, nick)
    }

    private fun getWindowSize(): Size {
        // The root layout excludes the action bar, so its height is added back. For example, a
        // 1080x1800 root with a 168 px bar gives 1080x1968.
        var width = binding.layoutRoot.width
        var height = binding.layoutRoot.height
        val actionsBarHeight = supportActionBar?.height ?: 0
        height += actionsBarHeight

        return Size(width, height)
    }

    /**
     * Empty and random nicks show a fixed icon at 0.87 alpha; any other nick is drawn onto a fresh
     * bitmap the size of the view at full alpha.
     */
    private fun drawNick(imgView: ImageView?, nick: MyNick?) {
        if (nick!!.isEmptyNick) {
            imgView!!.alpha = .87f
            imgView.setImageResource(R.drawable.ic_unselected_white_38px)
            return
        }

        if (nick.isRandomNick) {
            imgView!!.alpha = .87f
            imgView.setImageResource(R.drawable.ic_help_outline_white_38dp)
            return
        }

        imgView!!.alpha = 1f
        var bitmap = Bitmap.createBitmap(imgView.width, imgView.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        nick.draw(this, canvas)

        imgView.setImageBitmap(bitmap)
    }

    /**
     * Opens the system consent screen, whose result goes to requestMediaProjectionLauncher; if the
     * manager is unavailable, nothing happens.
     */
    private fun startScreenCapture() {
        val mediaProjectionMgr =
                getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
        if (mediaProjectionMgr != null) {
            requestMediaProjectionLauncher.launch(mediaProjectionMgr.createScreenCaptureIntent())
        }
    }

    /**
     * Listens only for ACTION_SERVICE_STOPPED, which the service is expected to send when capture
     * ends.
     */
    private fun registerLocalMessageReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_SERVICE_STOPPED)

        mMessageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val action = intent.action
                if (action.equals(ACTION_SERVICE_STOPPED)) {
                    // Each registration handles one stop, so the receiver unregisters itself; the
                    // next start registers a new one.
                    if (mMessageReceiver != null) {
                        LocalBroadcastManager.getInstance(this@AutoCaptureActivity)
                                .unregisterReceiver(mMessageReceiver!!)

                        mMessageReceiver = null
                    }

                    binding.imgViewNick.isEnabled = true

                    // 닉 리프레쉬
                    var needNickUpdate = false
                    // Only stored nicks are reloaded by nickId so the activity holds the saved
                    // version; empty and random nicks are kept as they are.
                    if (nick != null) {
                        if (!nick!!.isEmptyNick) {
                            if (!nick!!.isRandomNick) {
                                needNickUpdate = true
                            }
                        }
                    }

                    if (needNickUpdate) {
                        val newNick = NickDataDAO(this@AutoCaptureActivity).getNickByNickId(nick!!.nickId)
                        nick = newNick
                    }

                    // Returns the button and app selector to the idle state.
                    setupActionBtnText(false)
                    smingAppSelector!!.setUserInteraction(true)
                }
            }
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver!!, intentFilter)
    }

    /**
     * OK opens the notification-listener settings, whose return is handled by
     * requestNotificationAccess; Cancel just closes the dialog and leaves the sequence stopped.
     */
    private fun buildNotificationServiceAlertDialog(): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(R.string.msg_notification_listener_service_explanation)
        alertDialogBuilder.setPositiveButton(android.R.string.ok) { _, _ ->
            // 허가 설정 페이지로 넘어가게 한다.
            requestNotificationAccess.launch(Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS))
        }

        alertDialogBuilder.setNegativeButton(android.R.string.cancel, null)

        return alertDialogBuilder.create()
    }

    fun onBtnNickSelectClick() {
        val intent = Intent(this@AutoCaptureActivity, NickSelectActivity::class.java)
        requestSelectNick.launch(intent)
    }

    /**
     * The checks run in a fixed order and each one returns after launching its request. Because
     * the callbacks call this method again, every check already passed is simply run again on the
     * next call.
     */
    fun onBtnActionClick() {
        // While the service is running, the button stops it and closes the screen instead of
        // starting anything.
        if (AutoCaptureService.isRunning(this)) {
            val stopIntent = Intent(this@AutoCaptureActivity, AutoCaptureService::class.java)
            stopService(stopIntent)
            finish()
            return
        }

        // 자동 캡쳐 시작
        // 1. 대상 앱 선택
        val targetApp = smingAppSelector!!.getCurrentSelection()
        // The selection is saved before any check, so it is kept even if the sequence stops at a
        // later step.
        MySettings.setLastUsedSmingAppPackageName(this, targetApp.packageName)

        //버전 확인
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {       // VERSION_CODES.Q = 29
            // Storage write permission is requested only on API 29 and below.
            val writeExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (writeExternalPermission != PERMISSION_GRANTED) {
                writeMediaPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
        }

        //버전 확인
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            if (permission != PERMISSION_GRANTED) {
                notiPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                return
            }
        }

        // 2. Nick 선택 정보가 있는지 조사
        if (nick == null) {
            val intent = Intent(this@AutoCaptureActivity, NickSelectActivity::class.java)
            requestSelectNickInStart.launch(intent)
            return
        }

        // 이번에 선택된 닉을 이후를 위해 설정 저장.
        MySettings.setLastUsedNickId(this, nick!!.nickId)

        // 3. 통지 엑세스 권한 체크.
        if (targetApp.isRequireNotiAccess && !isNotificationServiceEnabled()) {
            val alertDialog = buildNotificationServiceAlertDialog()
            alertDialog.show()
            return
        }

        // 4. 현재 지니 이면 지니 가이드 출력여부에 따라서 출력 및 OK 시 반응처리
        if (targetApp.isGenie && !NoticeDialog.wantDontShow(this, DS_GENIE_NOTICE_KEY)) {
            val noticeDlg = buildGenieNoticeDlg()
            noticeDlg.show(supportFragmentManager, "no_tag")
            return
        }

        // 4. 현재 멜론 이면 멜론 가이드 출력여부에 따라서 출력 및 OK 시 반응처리
        if (targetApp.isMelon && !NoticeDialog.wantDontShow(this, DS_MELON_NOTICE_KEY)) {
            // As with Genie, the Melon notice goes straight to startScreenCapture when its
            // listener fires.
            val noticeDlg = buildMelonNoticeDialog()
            noticeDlg.show(supportFragmentManager, "no_tag")
            return
        }

        // 5. 다른앱 위에 그리기(오버레이) 퍼미션 체크
        if (!canDrawOverlay()) {
            requestOverDrawPermission()
            return
        }

        // 6. 현재 네이버TV 이면 네이버TV앱 안내 출력 여부에 따라서 출력 및 OK 시 반응처리
        if (targetApp.isNaverTv && !MySettings.isNoMoreShowNaverTvAppNotice(this)) {
            val dialog = NaverTvAppNoticeDialog(this)
            // Capture starts on any dismissal of this notice, not only on a confirming button.
            dialog.setOnDismissListener { startScreenCapture() }
            dialog.show()
            return
        }

        // 7. 캡쳐 시작
        startScreenCapture()
    }

    /**
     * The dialog cannot be cancelled, so OK, which opens this app's overlay settings page, is the
     * only way out.
     */
    private fun requestOverDrawPermission() {
        AlertDialog.Builder(this)
                .setMessage(R.string.msg_request_draw_overlay_auto_cap)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val packageUri = Uri.fromParts("package", packageName, null)
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri)
                    requestDrawOverlay.launch(intent)
                }
                .setCancelable(false)
                .show()
    }

    private fun canDrawOverlay(): Boolean {
        // The overlay permission is queried on every call, so a change made in settings is seen
        // when the user returns.
        return Settings.canDrawOverlays(this)
    }

    private fun buildGenieNoticeDlg(): NoticeDialog {
        val title = getString(R.string.msg_genie_notice_title)
        val msg = getString(R.string.msg_genie_notice_body)
        val dialog = NoticeDialog.newInstance(title, msg, DS_GENIE_NOTICE_KEY, null)
        dialog.setNoticeDlgListener { _, _ ->
            startScreenCapture()
        }

        return dialog
    }

    private fun buildMelonNoticeDialog(): NoticeDialog {
        val title = getString(R.string.msg_melon_auto_cap_notice_title)
        val msg = getString(R.string.msg_melon_auto_cap_notice_body)

        val dialog = NoticeDialog.newInstance(title, msg, DS_MELON_NOTICE_KEY, null)
        dialog.setNoticeDlgListener { _, _ ->
            startScreenCapture()
        }

        return dialog
    }

    private fun setupActionBtnText(isTurningOn: Boolean) {
        // True gives the stop label and false gives the start label.
        val txtId  = when(isTurningOn) {
            true -> R.string.btn_stop_auto_capture
            else -> R.string.btn_start_auto_capture
        }

        binding.btnAction.setText(txtId)
    }

    private fun clearCookiesWithDelay(delayMilliSeconds: Int) {
        // Posted to the main looper, so the cookies are cleared after the web-capture result has
        // been handled.
        Handler(Looper.getMainLooper()).postDelayed({
            clearCookies()
        }, delayMilliSeconds.toLong())
    }



    private fun clearCookies() {
            // Removes every WebView cookie for the app, and flush writes the removal to storage.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
    }

    private fun useSecretMode(): Boolean {
        // Reads the secret-mode switch directly, so its state is taken at the moment of the call.
        return findViewById<SwitchCompat>(R.id.switch_secret_mode)!!.isChecked
    }



    companion object {
        /**
         * Name of the Settings.Secure entry read by isNotificationServiceEnabled.
         */
        private const val ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners"
        private const val ACTION_NOTIFICATION_LISTENER_SETTINGS =  Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
        /**
         * The receiver reacts only to this action.
         */
        private const val ACTION_SERVICE_STOPPED = "com.landenor.smingpicmaker.servicestopped"
        /**
         * These keys are passed to NoticeDialog and checked through NoticeDialog.wantDontShow to
         * decide whether the app notice is still shown.
         */
        private const val DS_GENIE_NOTICE_KEY = "ds_genie_notice"
        private const val DS_MELON_NOTICE_KEY = "ds_melon_notice"
    }
}
