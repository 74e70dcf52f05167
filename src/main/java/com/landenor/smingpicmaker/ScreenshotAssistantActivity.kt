package com.landenor.smingpicmaker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.landenor.smingpicmaker.databinding.ActivitySshotAssistantBinding
import com.landenor.smingpicmaker.service.ScreenshotAssistService
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.util.DeviceInfo
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MySweetAlert

/**
 * 화면 캡쳐 어시스턴트 설정 화면
 */

class ScreenshotAssistantActivity : CommonInsetActivity() {

    private lateinit var binding: ActivitySshotAssistantBinding
    private var isServiceRunning = false
    private val notiPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Storage and overlay checks in startSSHelper already passed before this launcher ran,
            // so the flow goes straight to the projection request.
            requestMediaProjection()
        }
        else {
            // Denying the permission closes this screen once the error is dismissed.
            MySweetAlert.showErr(
                this@ScreenshotAssistantActivity, R.string.need_permission,
                R.string.msg_permission_deny_sshot_helper
            ) { finish() }
        }
    }
    private val writeMediaPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Re-enters startSSHelper so the overlay and notification checks still run in order.
            startSSHelper()
        }
        else {
            MySweetAlert.showErr(
                this@ScreenshotAssistantActivity, R.string.need_permission,
                R.string.msg_permission_deny_sshot_helper
            ) { finish() }
        }
    }
    private val requestMediaProjectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // 미디어 프로젝션의 결과를 서비스 생성 시 Extra로 전달하고 서비스 시작함
            val defaultButtonPos = getDefaultButtonPos()
            val windowSize = getWindowSize()
            val intent = Intent(
                this@ScreenshotAssistantActivity,
                ScreenshotAssistService::class.java
            ).apply {
                // These extra keys form the contract with ScreenshotAssistService. Renaming one
                // here needs the same change there.
                putExtra(
                    "media_projection_data",
                    result.data
                )
                putExtra("result_code", result.resultCode)
                putExtra(
                    "device_width",
                    DeviceInfo.getScreenWidth(this@ScreenshotAssistantActivity)
                )
                putExtra(
                    "device_height",
                    DeviceInfo.getScreenHeight(this@ScreenshotAssistantActivity)
                )
                putExtra("window_width", windowSize.width)
                putExtra("window_height", windowSize.height)
                putExtra("def_point_x", defaultButtonPos.x)
                putExtra("def_point_y", defaultButtonPos.y)
            }
            // On API 26 and above, ContextCompat starts this as a foreground service.
            ContextCompat.startForegroundService(this@ScreenshotAssistantActivity, intent)

            updateUI(true)
            // After this, the action button stops the service instead of starting it.
            isServiceRunning = true

            // 굳이 이 화면에 종속적인 기능을 사용하지도 않으니
            // 연결 이후 닫아주도록 함
            autoFinishIfNotFirstTime()
        }
    }
    /**
     * The decision rests on canDrawOverlay, not on the result code of the settings screen. If the
     * permission is still off, the screen stays open and the user can retry.
     */
    private val requestDrawOverlay = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // 화면에 오버랩하여 그릴 수 있는 권한이 있는 경우에만 계속 진행하도록 함
        // 그렇지 않으면 권한이 켜질 때까지 본 화면을 계속 그리도록 함
        if (canDrawOverlay()) startSSHelper()
    }

    /**
     * Places the floating button's tip on the finger image's tip. Example: with the image at x=100
     * and 130 px wide, the tip x is 100 + 130 * 0.2923077 = 138.
     */
    private fun getDefaultButtonPos(): Point {
        // 시작시 표시될 플로팅 버튼의 끝 위치를 화면에 표시된 손가락 이미지와 동일하게 해서
        // 고정 위치로 설정해서 내보냄
        val fingerImgLoc = IntArray(2)
        val fingerImgTip = Point()
        binding.imgFinger.getLocationOnScreen(fingerImgLoc)
        // The y value is made relative to the area below the status bar.
        fingerImgLoc[1] -= DeviceInfo.getStatusBarHeight(this)
        fingerImgTip.x = (fingerImgLoc[0] + binding.imgFinger.width * 0.2923077f).toInt()
        fingerImgTip.y = (fingerImgLoc[1] + binding.imgFinger.height * 0.125f).toInt()

        return fingerImgTip
    }

    private fun getWindowSize(): Size {
        // 오버랩하여 그리고 싶은 대상 윈도우의 크기를 구함
        val w = binding.layoutRoot.width
        val h = binding.layoutRoot.height
        // The window height includes the action bar when one is present, and adds 0 otherwise.
        val actionBarHeight = supportActionBar?.height ?: 0
        return Size(w, h + actionBarHeight)
    }

    /*
     * 이 화면에는 ActionBar에 액션이 없으므로
     * 여기에 위치한 Up Button을 누르면 이 화면 닫힘
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySshotAssistantBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Up button is handled in onOptionsItemSelected, where it closes the screen.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        // UI texts
        // 서비스 화면에 그릴 수 있는 권한이 얻어지면 설명 텍스트를 표시하지 않도록 함
        if (canDrawOverlay()) binding.txtRequestPermission.visibility = View.GONE
        // 플로팅 버튼이 설정화면에 표시되고, 이로부터 캡쳐가 가능하다는 예시 텍스트가 첫실행시에만 나오도록 함
        MySettings.getCaptureButtonPosition(this).let {
            // A position of (-1, -1) means no capture button position is saved yet, which is
            // treated as the first run.
            if (it.x == -1 && it.y == -1) {
                binding.txtStartToVisible.visibility = View.VISIBLE
            }
        }

        // 서비스 실행 상태 확인하여 UI 업데이트
        isServiceRunning = ScreenshotAssistService.isRunning(this)
        updateUI(isServiceRunning)

        binding.btnAction.setOnClickListener {
            onBtnActionClick()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * UI 업데이트
     */
    private fun updateUI(isServiceRunning: Boolean) {
        binding.btnAction.apply {
            setText(
                if (isServiceRunning) R.string.btn_stop_sshelper
                else R.string.btn_start_sshelper
            )
        }
    }

    /**
     * 버튼 클릭 시
     */
    fun onBtnActionClick() {
        // The state comes from ScreenshotAssistService.isRunning in onCreate and changes only when
        // the helper is started or stopped from this screen.
        if (isServiceRunning) stopSSHelper()
        else startSSHelper()
    }

    /**
     * 화면캡쳐 어시스턴트(플로팅 버튼) 실행
     * Android 10까지는 미디어 쓰기 권한을 받음
     */
    private fun startSSHelper() {
        // 안드로이드 10 이하 버전의 경우 미디어 쓰기 권한을 확인함
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Each check that fails launches its request and returns. The matching callback then
            // resumes the chain: storage (API 29 and below), then overlay, then notifications (API
            // 33 and above), then media projection.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
                writeMediaPermissionLauncher.launch(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
        }

        // 다른 앱 위에 그리기 위한 권한을 확인함
        if (canDrawOverlay() == false) {
            // 권한 설정 알림
            C.alertDlg(this, R.string.msg_set_draw_overlay_on) {
                    dialog, which ->
                // 서비스 활성화하기 위해 다른 앱 위에 그리기 권한을 요청하는 시스템 화면 표시
                val uri = Uri.fromParts("package", packageName, null)
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
                requestDrawOverlay.launch(intent)
            }
            // The chain resumes only through the requestDrawOverlay callback.
            return
        }

        // Notification 권한을 확인하고 설정이 되어 있지 않다면 런처 디스패치
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED) {
            notiPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }

        // 미디어 프로젝션 요청
        requestMediaProjection()
    }

    /**
     * 서비스 중지
     */
    private fun stopSSHelper() {
        stopService(
            Intent(
                this@ScreenshotAssistantActivity,
                ScreenshotAssistService::class.java
            )
        )

        updateUI(false)
        // Stopping the helper also closes this screen.
        finish()
    }

    /**
     * 다른 앱 위에 그릴 수 있는 권한 확인 (API 23 이상)
     */
    private fun canDrawOverlay(): Boolean {
        // Settings.canDrawOverlays exists from API 23.
        return Settings.canDrawOverlays(this)
    }

    /**
     * 미디어 프로젝션 요청
     */
    private fun requestMediaProjection() {
        val mediaProjectionManager = getSystemService(
            Context.MEDIA_PROJECTION_SERVICE
        ) as MediaProjectionManager?

        mediaProjectionManager?.let {
            // If the manager is null, no request is made and the screen stays as it is.
            requestMediaProjectionLauncher.launch(it.createScreenCaptureIntent())
        }
    }

    /**
     * 이 화면이 초기 화면이 아닌 경우 화면 닫음
     */
    private fun autoFinishIfNotFirstTime() {
        val captureButtonPosition = MySettings.getCaptureButtonPosition(this)
        // On the first run the screen stays open, so the hint text and the floating button are
        // seen together.
        if (captureButtonPosition.x != -1 && captureButtonPosition.y != -1) {
            finish()
        }
    }
}
