package com.landenor.smingpicmaker.dukcheduler.ui.settings

import android.os.Bundle
import android.view.MenuItem

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.CommonInsetActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ActivityDukSettingsBinding
import com.landenor.smingpicmaker.util.MyAdManager

/**
 * Hosts DukSettingsFragment and the sub-screens it opens in fragment_container. The fragments set
 * this activity's result (an Intent whose action DukchedulerActivity reads) and finish it.
 */
class DukSettingsActivity : CommonInsetActivity() {
    private lateinit var binding: ActivityDukSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDukSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.adView.loadAd(MyAdManager.getAdRequest())

        // After recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container,
                DukSettingsFragment(), C.TAG_DUK_SETTINGS_MAIN).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
