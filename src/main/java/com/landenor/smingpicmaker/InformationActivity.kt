/*
 * Shows the app's information screen: a version label with a new-version badge, two license texts
 * read from bundled assets, and rows that open the version screen, a store review page, a share
 * chooser and a mail composer. onCreate inflates the layout, fills in the static content and wires
 * each row to its handler. The two license panels fold and unfold independently. Each panel has
 * its own flag, which its click handler reads to choose the animation and icon and then inverts.
 */
package com.landenor.smingpicmaker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.landenor.smingpicmaker.databinding.ActivityInformationBinding
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyAnimator
import com.landenor.smingpicmaker.util.MySettings

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class InformationActivity : CommonInsetActivity() {
    /**
     * True while the open-source license panel is folded; only onBtnOpenSourceClick reads and
     * flips it, so changing it anywhere else would put the icon and animation direction out of
     * step with the view.
     */
    private var mIsSubPanelFold: Boolean = true
    /**
     * Same role as mIsSubPanelFold, but for the font license panel; only onBtnFontLicenseClick
     * reads and flips it.
     */
    private var mIsFontSubPanelFold: Boolean = true
    private lateinit var binding: ActivityInformationBinding

    //================================================================================
    // Override
    //================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The version label is a literal, and the same literal goes into the support mail body in
        // onBtnMailToClick, so the two must be changed together.
        binding.txtCurrVersion.text = "2.13.2"
        // 新しいバージョンが使えるようになった場合：[New]アイコン表示
        if (MySettings.isNewVersionExist(this)) {
            binding.imgViewNewIcon.visibility = View.VISIBLE
        }

        bindLicenseText()

        binding.layoutAppVersion.setOnClickListener { onBtnVersionClick() }
        binding.layoutOssLicense.setOnClickListener { onBtnOpenSourceClick() }
        binding.tvWriteReview.setOnClickListener { onBtnWriteReviewClick() }
        binding.tvRecommend.setOnClickListener { onBtnRecommendClick() }
        binding.layoutFontLicense.setOnClickListener { onBtnFontLicenseClick() }
        binding.tvMailTo.setOnClickListener { onBtnMailToClick() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    //================================================================================
    // Method
    //================================================================================

    private fun bindLicenseText() {
        try {
            // Both texts load inside one try block, so an IOException on the first asset also
            // leaves the font license text unset; the error is only logged.
            binding.txtOsLicense.text = loadLicense("oss_license.txt")
            binding.txtFontLicense.text = loadLicense("font_license.txt")
        } catch (e: IOException) {
            CommonUtil.writeException(e)
        }
    }

    @Throws(IOException::class)
    private fun loadLicense(fileName: String): String {
        // Reads the asset line by line and re-appends the platform line separator after every
        // line, including the last. An empty asset yields an empty string. Example: lines "A" and
        // "B" give "A\nB\n" on Android.
        val sb = StringBuilder()
        val `is` = resources.assets.open(fileName)
        val reader = BufferedReader(InputStreamReader(`is`))
        var str: String?
        while (true) {
            str = reader.readLine()
            if (str == null) {
                break
            }
            sb.append(str)
            sb.append(System.lineSeparator())
        }
        reader.close()

        return sb.toString()
    }

    //================================================================================
    // Listener
    //================================================================================

    @Suppress("UNUSED_PARAMETER")
    private fun onBtnVersionClick() {
        val intent = Intent(this, VersionActivity::class.java)
        startActivity(intent)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBtnOpenSourceClick() {
        // Passes 2 to MyAnimator while folded and 0 otherwise; the icon then becomes expand-less
        // after unfolding and expand-more after folding. Example: on the first click the flag is
        // true, so from is 2, the icon is set to expand-less and the flag becomes false.
        val from = if (mIsSubPanelFold) 2 else 0
        val anim = MyAnimator(binding.txtOsLicense, from)
        anim.animate()
        val resId = if (from == 0) R.drawable.ic_expand_more_black_24dp else R.drawable.ic_expand_less_black_24dp
        binding.imgBtnFold.setImageResource(resId)
        mIsSubPanelFold = !mIsSubPanelFold
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBtnWriteReviewClick() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The market scheme resolves only when an installed store app handles it; with none,
            // startActivity throws ActivityNotFoundException and the no-store message is shown
            // instead.
            intent.data = Uri.parse("market://details?id=com.landenor.smingpicmaker")
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            C.alertDlg(this, R.string.msg_no_googleplay_app)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBtnRecommendClick() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.landenor.smingpicmaker")
        // Wrapping the send intent in a chooser makes the user pick a target app every time, under
        // the label_select_app title.
        startActivity(Intent.createChooser(intent, getString(R.string.label_select_app)))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBtnFontLicenseClick() {
        // Mirrors onBtnOpenSourceClick for the font panel, using its own flag and fold icon.
        val from = if (mIsFontSubPanelFold) 2 else 0
        val anim = MyAnimator(binding.txtFontLicense, from)
        anim.animate()
        val resId = if (from == 0) R.drawable.ic_expand_more_black_24dp else R.drawable.ic_expand_less_black_24dp
        binding.imgBtnFoldFont.setImageResource(resId)
        mIsFontSubPanelFold = !mIsFontSubPanelFold
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBtnMailToClick() {
        val address = arrayOf("support@mailhost.example")
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto: URI limits the targets to mail apps; the recipient is
        // passed in EXTRA_EMAIL rather than in the URI.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, address)
        val subject = String.format("[%s]", getString(R.string.app_name_with_platform))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // The body template receives the version literal, the device API level as a string and the
        // device model, in that order.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_body, "2.13.2", Build.VERSION.SDK_INT.toString(), Build.MODEL))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no mail app installed, startActivity throws, and an error dialog is shown
            // instead of a crash.
            MyAlert.show(this, R.string.msg_err_app_execute, R.string.no_email_app)
        }
    }
}
