/*
 * Hosts SmingListFragment under the tag "sming_list_main" and looks up a detail fragment by the
 * tag "sming_list_details". Text shared into an existing instance arrives through onNewIntent and
 * is passed to the main fragment after any open detail screen has been popped. On back, the detail
 * fragment gets the first chance to consume the press before it is passed on.
 */
package com.landenor.smingpicmaker

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import com.landenor.smingpicmaker.databinding.ActivitySmingListBinding
import com.landenor.smingpicmaker.util.MyAdManager

class SmingListActivity : CommonInsetActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySmingListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second add would duplicate it.
        if (savedInstanceState == null) {
            val smingListFragment = SmingListFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, smingListFragment, "sming_list_main")
                .commit()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.adView.loadAd(MyAdManager.getAdRequest())

        setupBackPressDispatcher()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only EXTRA_TEXT is read, as the import URL; an intent without it is ignored.
        val importUrl = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (importUrl != null) {
            if (detailFragment != null) {
                // The pop runs synchronously so that the detail screen is already gone and the
                // title reset before the main fragment handles the URL.
                supportFragmentManager.popBackStackImmediate()
                setTitle(R.string.label_sming_list)
            }
            // If no main fragment is found by its tag, the URL is dropped.
            mainFragment?.handlingImportUrl(this, importUrl)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both fragments are looked up by tag on every access, so they stay correct after recreation
     * or a back-stack pop.
     */
    private val mainFragment: SmingListFragment?
        get() = supportFragmentManager.findFragmentByTag("sming_list_main") as SmingListFragment?

    private val detailFragment: SmingListDetailFragment?
        get() = supportFragmentManager.findFragmentByTag("sming_list_details") as SmingListDetailFragment?

    private fun setupBackPressDispatcher() {
        this.onBackPressedDispatcher.addCallback {
            val fragment = detailFragment
            // A true result from the detail fragment means it consumed the press, so nothing else
            // happens.
            if (fragment == null || !fragment.onBackPressed()) {
                isEnabled = false
                this@SmingListActivity.onBackPressedDispatcher.onBackPressed()
                // Enabled again, so the next detail screen still leaves check mode on back first.
                isEnabled = true
            }
        }
    }
}
