/*
 * Shows a list of help entries loaded by HelpListLoadWorker and opens a tapped entry's URL in a
 * Custom Tab. When C.isOnline returns false, no load starts and an error panel replaces the list.
 * A failed or empty load shows the server-error version of that panel, which also reveals a button
 * to a fixed web page. Item clicks and that button both go through goToWebSite, which sets the
 * toolbar color, slide animations and a referrer before launching.
 */
package com.landenor.smingpicmaker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.landenor.smingpicmaker.databinding.ActivityHelpBinding
import com.landenor.smingpicmaker.help.HelpAdapter
import com.landenor.smingpicmaker.help.HelpListLoadWorker

class HelpActivity : CommonInsetActivity(), AdapterView.OnItemClickListener {
    private lateinit var binding: ActivityHelpBinding
    /**
     * Stays null until the load callback succeeds, so onItemClick does nothing before then.
     */
    private var helpAdapter: HelpAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // This early return skips list setup, the load and the button listener below.
        if (!C.isOnline(this)) {
            val errMsg = getString(R.string.label_internet_disconnect_detail)
            changeToDisabledUI(REASON_INTERNET_UNAVAILABLE, errMsg)
            return
        }

        binding.helpList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.helpList.itemAnimator = DefaultItemAnimator()
        binding.helpList.setHasFixedSize(true)

        // Success needs result true and a non-empty array; anything else, including a null array,
        // shows the server-error panel with errMsg or a fixed fallback text.
        HelpListLoadWorker.run(applicationContext, this) { result, errMsg, helpItemArr ->
            if (result && helpItemArr != null && helpItemArr.isNotEmpty()) {
                helpAdapter = HelpAdapter(this, helpItemArr)
                binding.helpList.adapter = helpAdapter
            } else {
                changeToDisabledUI(REASON_SERVER_ERROR, errMsg ?: "Unknown error.")
            }
        }

        binding.btnGoToWeb.setOnClickListener { onBtnGoToWebClick() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        @Suppress("LiftReturnOrAssignment")
        if (itemId == android.R.id.home) {
            finish()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Entries whose url is null are ignored; return@let leaves only the lambda.
        helpAdapter?.getItem(position)?.let { goToWebSite(it.url ?: return@let) }
    }

    /**
     * Only REASON_SERVER_ERROR selects the server title and shows the web button; any other reason
     * uses the disconnected title. The list is set to INVISIBLE, so it still keeps its layout
     * space.
     */
    private fun changeToDisabledUI(reason: Int, errDetail: String) {
        binding.helpList.visibility = View.INVISIBLE

        binding.layoutError.visibility = View.VISIBLE

        val isServerError = reason == REASON_SERVER_ERROR
        val title = getString(if (isServerError) R.string.label_server_error else R.string.label_internet_disconnected)
        binding.txtErrorTitle.text = title
        binding.txtErrorDetail.text = errDetail
        if (isServerError) binding.btnGoToWeb.visibility = View.VISIBLE
    }

    fun onBtnGoToWebClick() {
        val webSiteUrl = "https://developer-blog.example/category/%EC%8A%A4%EB%B0%8D%EC%A7%A4%EB%A9%94%EC%9D%B4%EC%BB%A4"
        goToWebSite(webSiteUrl)
    }

    private fun goToWebSite(webSiteUrl: String) {
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
            .build()
        val intentBuilder = CustomTabsIntent.Builder().apply {
            setDefaultColorSchemeParams(colorSchemeParams)
            setStartAnimations(this@HelpActivity, R.anim.slide_in_right, R.anim.slide_out_left)
            setExitAnimations(this@HelpActivity, R.anim.slide_in_left, R.anim.slide_out_right)
        }
        try {
            val customTabsIntent = intentBuilder.build()
            val referrer = "android-app://${packageName}${webSiteUrl.substring(webSiteUrl.lastIndexOf('/'))}"
            customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER_NAME, referrer)
            customTabsIntent.launchUrl(this, Uri.parse(webSiteUrl))
        } catch (e: ActivityNotFoundException) {
            C.alertDlg(this, e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Reason codes for changeToDisabledUI, which only checks for equality with
     * REASON_SERVER_ERROR.
     */
    companion object {
        private const val REASON_INTERNET_UNAVAILABLE = 1
        private const val REASON_SERVER_ERROR = 2
    }
}
