package com.landenor.smingpicmaker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.landenor.smingpicmaker.databinding.ActivityVersionBinding
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.version.VersionCheckWorker

/**
 * Shows the installed version and the latest known version. The update button opens the store page
 * for this package.
 */
class VersionActivity : CommonInsetActivity() {
    // ------------------------------------------------------------
    // view binding

    private lateinit var binding: ActivityVersionBinding

    // ------------------------------------------------------------
    // 이벤트 핸들러

    // Activity 생성 시!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // View Binding 설정
        binding = ActivityVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 홈(뒤로가기) 버튼 표시
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)


        // 버전 관련 정보 설정
        setVersionInfo()

        // UPDATE 버튼 이벤트 리스너 등록
        binding.btnUpdate.setOnClickListener(::onBtnUpdateClick)
    }

    // 1. 메뉴 아이템 눌렀을 때!
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {                          // 1.1. 홈 버튼 클릭 시
                finish()
                true
            }

            else -> {                                       // 1.2. 그 외 버튼
                super.onOptionsItemSelected(item)
            }
        }
    }

    // ------------------------------------------------------------
    // 기능 함수들

    /**
     * 버전 관련 정보 설정
     */
    private fun setVersionInfo() {
        var latestVersion: String = MySettings.getLatestVersion(this)
        // The stored latest version can be older than this build. When compareVersion gives a
        // positive result, the current version is shown as latest too, so latest never displays
        // below current.
        if (VersionCheckWorker.compareVersion("2.13.2", latestVersion) > 0) {
            latestVersion = "2.13.2"
        }

        // 텍스트 세팅
        binding.txtCurrVersion.text = "2.13.2"
        binding.txtLatestVersion.text = latestVersion

        // 플래그 세팅
        val blnIsNewVersionExist: Boolean = MySettings.isNewVersionExist(this)
        // This flag is read from settings on its own, not from the comparison above.
        binding.setIsNewVersionExist(blnIsNewVersionExist)
    }

    // BtnUpdate 클릭 시!
    private fun onBtnUpdateClick(view: View?) {
        // market://details?id=[PACKAGE]을 url로 하는 Intent가 PlayStore를 띄운다.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=com.landenor.smingpicmaker")
        }

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CommonUtil.writeException(e)
            C.alertDlg(this, R.string.msg_no_googleplay_app)
        }
    }


}
