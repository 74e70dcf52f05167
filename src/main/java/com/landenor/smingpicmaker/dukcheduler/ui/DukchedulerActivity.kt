/*
 * Hosts the scheduler screen. On first creation it adds an artist-list fragment under the tag
 * "dukcheduler_main", and its options menu opens an alarm screen or a settings screen through two
 * result launchers. Each launcher acts only on RESULT_OK. The settings result's intent action
 * decides whether to go to login, close the screen, or ask fragments to reload. Reloading goes
 * through Refreshable, looking fragments up by the tags "duk_schedule" and "duk_schedule_detail",
 * so a fragment that is absent or doesn't implement it is silently skipped.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.gms.ads.AdView
import com.landenor.smingpicmaker.CommonInsetActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dukcheduler.ui.settings.DukSettingsActivity
import com.landenor.smingpicmaker.util.MyAdManager

class DukchedulerActivity : CommonInsetActivity() {
    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * registerForActivityResult requires.
     */
    private val requestSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // The outcome travels in the returned intent's action string; a null intent or an
            // unlisted action does nothing.
            when (result.data?.action) {
                "action_logout" -> {
                    Toast.makeText(this, R.string.logout_done, Toast.LENGTH_SHORT).show()
                    // The login screen is opened and this one finished, so back navigation cannot
                    // return to the scheduler after logout.
                    startActivity(Intent(this, DukLoginActivity::class.java))
                    finish()
                }
                "action_exit_service" -> {
                    Toast.makeText(this, R.string.thanks_for_using_service,
                        Toast.LENGTH_SHORT).show()
                    finish()
                }
                "action_need_refresh" -> {
                    // The as? cast gives null when no fragment carries the tag or it isn't
                    // Refreshable, and the safe calls below then skip it.
                    val scheduleFragment = supportFragmentManager
                        .findFragmentByTag("duk_schedule") as? Refreshable
                    val scheduleDetailListFragment = supportFragmentManager
                        .findFragmentByTag("duk_schedule_detail") as? Refreshable

                    scheduleFragment?.refreshData()
                    scheduleDetailListFragment?.refreshData()
                }
            }
        }
    }

    /**
     * Only the detail list is reloaded after the alarm screen; RESULT_CANCELED, for example from a
     * back press, leaves it untouched.
     */
    private val requestAlarmListLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val scheduleDetailListFragment = supportFragmentManager
                .findFragmentByTag("duk_schedule_detail") as? Refreshable
            scheduleDetailListFragment?.refreshData()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dukcheduler)

        // On recreation the fragment manager restores the existing fragment, so adding only when
        // the state is null avoids a second copy.
        if (savedInstanceState == null) {
            val frag = ArtistListFragment()
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, frag,
                "dukcheduler_main").commit()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The lookup is nullable, so an ad loads only if the layout contains the view.
        findViewById<AdView>(R.id.adView)?.loadAd(MyAdManager.getAdRequest())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_dukcheduler, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow is routed to the same handling as a back press.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.action_alarm_list -> {
                requestAlarmListLauncher.launch(Intent(this, DukAlarmActivity::class.java))
                return true
            }
            R.id.action_settings -> {
                requestSettingsLauncher.launch(Intent(this, DukSettingsActivity::class.java))
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
