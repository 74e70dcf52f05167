/*
 * Hosts the app's main screen: a drawer menu, a bottom bar and a three-page ViewPager for the
 * gallery, nick list and settings fragments, plus a banner ad and an optional event popup.
 * Listeners on the settings and nick fragments only raise pending flags; the page-change listener
 * consumes those flags when the user returns to the gallery or nick page, so heavy reloads happen
 * once, on demand. The flags and fragment references are written in onSaveInstanceState and read
 * back in onCreate, so a recreated activity resumes with the same pending work. After a short
 * delay a version check runs that can force an update, show a notice or show new-feature info. One
 * back-press callback decides, in a fixed order, whether back closes a popup, a drawer or a
 * sub-screen, or asks to exit.
 */
package com.landenor.smingpicmaker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.GravityCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import com.landenor.smingpicmaker.databinding.ActivityMainBinding
import com.landenor.smingpicmaker.dialog.ExitDialog
import com.landenor.smingpicmaker.dialog.NoticeDialog
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.ui.DukLoginActivity
import com.landenor.smingpicmaker.fragments.GalleryFragment
import com.landenor.smingpicmaker.fragments.NickListFragment
import com.landenor.smingpicmaker.fragments.SettingsChangedListener
import com.landenor.smingpicmaker.fragments.SettingsFragment
import com.landenor.smingpicmaker.nick_gallery.NickGalleryActivity
import com.landenor.smingpicmaker.service.AutoCaptureService
import com.landenor.smingpicmaker.service.ScreenshotAssistService
import com.landenor.smingpicmaker.sming_event.SmingEventListLoader
import com.landenor.smingpicmaker.util.MyAdManager
import com.landenor.smingpicmaker.util.MyFileController
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.NewFeature
import com.landenor.smingpicmaker.util.ProfileImageManager
import com.landenor.smingpicmaker.version.VersionCheckWorker
import com.landenor.smingpicmaker.version.VersionResponse
import com.landenor.smingpicmaker.version.hasNewNotice

/**
 * Main activity; inherits new-image detection and reacts to it by refreshing the gallery, and
 * handles drawer item clicks itself.
 */
class MainActivity : NewImageDetectionActivity(),
    NavigationView.OnNavigationItemSelectedListener {
    /**
     * Pending-work flags, set while another page is visible and cleared in onPageSelected once the
     * matching fragment has been told.
     */
    private var flipSizeChanged = false
    private var needReloadImages = false
    private var nickDataChanged = false
    private var needRefreshNicks = false

    private lateinit var exitDialog: ExitDialog

    private var smingEventInterstitialAd: InterstitialAd? = null

    private lateinit var binding: ActivityMainBinding

    /**
     * Setup order matters: the view pager must exist before the saved flags are restored, and the
     * back callback is added last, after the exit dialog it may show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.layoutMain.toolbar)

        val drawerLayout = binding.drawerLayout
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, binding.layoutMain.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        binding.navView.setNavigationItemSelectedListener(this)

        setupProfile()

        // Returning false keeps the bottom bar from checking the item itself; the checked state is
        // set in onPageSelected, so taps and swipes update the bar the same way.
        binding.layoutMain.bottomNavigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.action_home -> binding.layoutMain.viewpager.currentItem = 0
                R.id.action_new_nick_manage -> binding.layoutMain.viewpager.currentItem = 1
                R.id.action_settings -> binding.layoutMain.viewpager.currentItem = 2
            }
            return@setOnNavigationItemSelectedListener false
        }

        binding.layoutMain.viewpager.addOnPageChangeListener(pageChangeListener)
        setupViewPager(binding.layoutMain.viewpager, savedInstanceState)

        binding.layoutMain.adView.loadAd(MyAdManager.getAdRequest())

        // Version check runs 1500 ms after creation on the main thread, so any update dialog or
        // notice appears after the first screen is drawn.
        Handler(Looper.getMainLooper()).postDelayed({
            appVersionCheck()
        }, 1500)

        // Flags are restored from the bundle here; with no saved state they keep their false
        // defaults.
        savedInstanceState?.apply {
            flipSizeChanged = getBoolean(BD_FLIP_SIZE_CHANGED)
            needReloadImages = getBoolean(BD_NEED_RELOAD_IMAGES)
            nickDataChanged = getBoolean(BD_NICK_DATA_CHANGED)
            needRefreshNicks = getBoolean(BD_NEED_REFRESH_NICKS)
        }

        // The event popup is only requested once the stored no-show time has passed; on a first
        // run that stored value decides whether it appears.
        val noShowUntilMillis = MySettings.getSmingEventNoShowUntilMillis(this)
        if (System.currentTimeMillis() >= noShowUntilMillis) {
            // Loads the top event with its image; a null item means there is nothing to show and
            // the popup stays hidden.
            SmingEventListLoader(this).requestTopEventItem { item, bitmap ->
                if (item == null) {
                    return@requestTopEventItem
                }

                binding.layoutMain.popupSmingEvent.apply {
                    setSmingEventItem(item, bitmap)
                    setOnCloseBtnClickListener {
                        // The close button's tag is read as a Boolean; when true the popup is
                        // suppressed for 12 * 60 * 60,000 = 43,200,000 ms, i.e. 12 hours from now.
                        if (it.tag as Boolean) {
                            val until = System.currentTimeMillis() + 12 * 60 * 60_000L
                            MySettings.setSmingEventNoShowUntilMillis(this@MainActivity, until)
                        }
                    }
                    setOnDetailBtnClickListener {
                        // Opening the event list waits 300 ms and goes through the result
                        // launcher, so the interstitial can be shown when the user comes back.
                        Handler(Looper.getMainLooper()).postDelayed({
                            val intentEventList =
                                Intent(this@MainActivity, SmingEventActivity::class.java)
                            requestSmingEventLauncher.launch(intentEventList)
                        }, 300)
                    }
                    show(useAnimation = true)
                }
            }
        }

        val listener = object : ExitDialog.ExitDialogListener {
            override fun onExitBtnClick() {
                finish()
            }
        }
        // Built and created up front, not cancelable, so the back handler can test isShowing and
        // only the exit button closes the activity.
        exitDialog = ExitDialog(this, listener).apply {
            setCancelable(false)
        }.also {
            it.create()
        }

        // One interstitial is loaded per activity creation; on failure the field stays null and
        // returning from the event list shows nothing.
        InterstitialAd.load(this,
            MyAdManager.getInterstitialAdId(this, R.string.ad_id_sming_event_end_interstitial),
            MyAdManager.getAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    smingEventInterstitialAd = ad
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    smingEventInterstitialAd = null
                }
            })

        setupBackPressDispatcher()
    }

    /**
     * Badges and notifications are cleared each time the activity comes to the foreground.
     */
    override fun onResume() {
        super.onResume()
        clearBadgeCount()
    }

    override fun onNewImageAdded(path: String?) {
        galleryFragment.refreshBtnClicked()
    }

    override fun onNewImageAddedWithDeniedPermission() {
    }

    /**
     * Zeroes the stored push badge count, cancels every notification of the app and broadcasts a
     * badge-count update of 0 naming this package and class, for launchers that listen to that
     * action.
     */
    private fun clearBadgeCount() {
        MySettings.setPushBadgeCount(this, 0)
        NotificationManagerCompat.from(this).cancelAll()
        Intent("android.intent.action.BADGE_COUNT_UPDATE").apply {
            putExtra("badge_count", 0)
            putExtra("badge_count_package_name", packageName)
            putExtra("badge_count_class_name", MainActivity::class.java.name)
        }.also {
            sendBroadcast(it)
        }
    }

    /**
     * Assigned in setupViewPager, either fresh or taken back from the fragment manager after
     * recreation.
     */
    private lateinit var galleryFragment: GalleryFragment
    private lateinit var nickListFragment: NickListFragment
    private lateinit var settingsFragment: SettingsFragment

    /**
     * Settings changes only set flags; the gallery applies them when page 0 is next selected.
     */
    private val settingsChangedListener =
        object : SettingsChangedListener {
            override fun flipSizeChanged(newSize: Int) {
                flipSizeChanged = true

                // 넘기기 크기가 바뀌면 SampleBKImg 폴더를 비운다
                MyFileController.prepareLocalStorage(
                    this@MainActivity,
                    "SampleBKImg"
                )?.also { samplesFolder ->
                    MyFileController.emptyDirectory(samplesFolder)
                }
            }

            override fun imageSortOrderChanged(newSortOrder: Int) {
                needReloadImages = true
            }

            override fun thumbnailDspTypeChanged(newType: Int) {
                needReloadImages = true
            }

            override fun imageFilteringChanged(useFiltering: Boolean) {
                needReloadImages = true
            }
        }

    /**
     * Any nick data change marks the gallery for a nick update on its next selection.
     */
    private val newNickDataChangedListener =
        NickListFragment.NickDataChangedListener {
            nickDataChanged = true
        }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // The previously checked bottom item is unchecked; before any selection item 0, the
        // default, is unchecked instead.
        override fun onPageSelected(position: Int) {
            if (prevMenuItem != null) {
                prevMenuItem?.isChecked = false
            } else {
                binding.layoutMain.bottomNavigation.menu.getItem(0).isChecked = false
            }
            binding.layoutMain.bottomNavigation.menu.getItem(position).apply {
                isChecked = true
                prevMenuItem = this
            }

            invalidateOptionsMenu()

            setActivityTitle(position)

            when (position) {
                0 -> {
                    // A flip size change is handled instead of a plain reload, and
                    // needReloadImages is left set in that case; nick changes are applied
                    // independently.
                    if (flipSizeChanged) {
                        galleryFragment.flipSizeChanged()
                        flipSizeChanged = false
                    } else if (needReloadImages) {
                        galleryFragment.refreshBtnClicked()
                        needReloadImages = false
                    }

                    if (nickDataChanged) {
                        galleryFragment.nickDataChanged()
                        nickDataChanged = false
                    }
                }
                1 -> {
                    if (needRefreshNicks) {
                        nickListFragment.refreshData()
                        needRefreshNicks = false
                    }
                }
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * After the profile screen returns RESULT_OK, the drawer header and the nick list items are
     * redrawn; other results change nothing.
     */
    private val requestSetProfileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                RESULT_OK -> {
                    setupProfile()
                    nickListFragment.redrawItems()
                }
            }
        }

    /**
     * Shows the loaded interstitial whenever the event list activity returns, whatever its result
     * code.
     */
    private val requestSmingEventLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            smingEventInterstitialAd?.show(this)
        }

    private var prevMenuItem: MenuItem? = null

    /**
     * On recreation the fragment manager has already restored the fragments, so the saved
     * references are reused and listeners are attached to the live instances; a fragment missing
     * from the bundle is replaced by a new one.
     */
    private fun setupViewPager(viewPager: ViewPager, savedInstance: Bundle?) {
        val adapter = ViewPagerAdapter(supportFragmentManager)

        if (savedInstance == null) {
            galleryFragment = GalleryFragment()
            nickListFragment = NickListFragment()
            settingsFragment = SettingsFragment()
        } else {
            galleryFragment =
                supportFragmentManager.getFragment(savedInstance, BD_GALLERY_FRAGMENT)
                        as GalleryFragment? ?: GalleryFragment()
            nickListFragment =
                supportFragmentManager.getFragment(savedInstance, BD_NEW_NICK_LIST_FRAGMENT)
                        as NickListFragment? ?: NickListFragment()
            settingsFragment =
                supportFragmentManager.getFragment(savedInstance, BD_SETTINGS_FRAGMENT)
                        as SettingsFragment? ?: SettingsFragment()
        }

        settingsFragment.setSettingsChangedListener(settingsChangedListener)
        nickListFragment.setNickChangedListener(newNickDataChangedListener)

        // Adding order defines page indexes 0, 1 and 2, which the bottom bar, onPageSelected,
        // setActivityTitle and the back handler all rely on.
        adapter.addFragment(galleryFragment)
        adapter.addFragment(nickListFragment)
        adapter.addFragment(settingsFragment)
        viewPager.adapter = adapter

        // With three pages a limit of 3 keeps every fragment created while swiping, so the
        // lateinit references stay usable.
        viewPager.offscreenPageLimit = 3
    }

    /**
     * Fills the drawer header from stored profile data, falling back to a prompt label when no
     * profile text is stored.
     */
    fun setupProfile() {
        binding.navView.getHeaderView(0).findViewById<TextView>(R.id.txt_nickname)?.apply {
            text = MySettings.getProfileText(this@MainActivity)
                ?: this@MainActivity.getString(R.string.label_touch_to_set_profile)
        }

        val imgProfile = binding.navView.getHeaderView(0).findViewById<ImageView>(R.id.img_profile)
        imgProfile?.apply {
            val profileImageFile = ProfileImageManager.getProfileImageFile(this@MainActivity)
            val model = profileImageFile
            // The signature uses the file's last-modified time, so a profile image replaced at the
            // same path is reloaded instead of served from Glide's cache; without a file the
            // placeholder drawable is loaded.
            val signature = ObjectKey(profileImageFile?.lastModified() ?: "")
            Glide.with(this@MainActivity)
                .load(model ?: R.drawable.empty_profile)
                .signature(signature)
                .into(this)

            setOnClickListener {
                requestSetProfileLauncher.launch(Intent(this@MainActivity, ProfileActivity::class.java))
            }
        }
    }

    /**
     * Gallery title comes from the fragment and can vary; the other pages use fixed strings.
     */
    private fun setActivityTitle(page: Int) {
        when (page) {
            0 -> title = galleryFragment.getTitle()
            1 -> setTitle(R.string.action_nick_manage)
            2 -> setTitle(R.string.action_settings)
        }
    }

    /**
     * 버전을 체크해서 최신 버전 정보를 저장하고
     * 최소 필요 버전을 확인한다.
     */
    private fun appVersionCheck() {
        // Compares the running version "2.13.2" against the server's answer; nothing is saved when
        // the check fails or no latest version is returned.
        VersionCheckWorker.run(applicationContext, this, "2.13.2") { ok, response ->
            if (ok) {
                response.latestVersion?.let { latestVer ->
                    val curVer = if (VersionCheckWorker.isCurrentHigher("2.13.2", latestVer))
                        "2.13.2"
                    else
                        latestVer
                    response.latestVersion = curVer
                    val hasNewVersion = VersionCheckWorker.isNewVersionExist("2.13.2", curVer)
                    MySettings.setLatestVersionInfo(this, hasNewVersion, response)

                    checkMinimumUsableVersion(response)
                }
            }
        }
    }

    /**
     * 최소 업데이트 버전을 체크하여 낮으면 사용 할 수 없는 버전으로 판단하여
     * 업데이트를 유도하고, 그외에는 공지를 띄운다.
     */
    private fun checkMinimumUsableVersion(response: VersionResponse) {
        // A missing minimum version defaults to "1.0.0", so an incomplete response never forces an
        // update.
        val minVer = response.minUsableVersion ?: "1.0.0"

        // Running version below the minimum blocks use: both buttons end the activity, the update
        // button after trying to open the store page.
        if (VersionCheckWorker.compareVersion("2.13.2", minVer) < 0) {
            AlertDialog.Builder(this)
                .setTitle(R.string.label_app_update)
                .setMessage(response.updateMessage)
                .setPositiveButton(R.string.btn_update) { _, _ ->
                    val marketLaunch = Intent(Intent.ACTION_VIEW)
                    marketLaunch.data = Uri.parse("market://details?id=com.landenor.smingpicmaker")
                    try {
                        startActivity(marketLaunch)
                    } catch (e: ActivityNotFoundException) {
                        C.alertDlg(this, R.string.msg_no_googleplay_app)
                    }

                    finish()
                }
                .setNegativeButton(R.string.btn_exit) { _, _ ->
                    finish()
                }
                .setCancelable(true)
                .show()
        } else {
            // A notice is shown only when the response's notice differs from the stored one;
            // otherwise new-feature info may appear instead, never both.
            if (response.hasNewNotice(MySettings.getDSNoticeVersion(this), MySettings.getDSNotice(this))) {
                val noticeDialog = NoticeDialog.newInstance(
                    response.noticeTitle,
                    response.noticeMessage,
                    "ds_notice", null)
                noticeDialog.setNoticeDlgListener(NoticeDialog.NoticeDlgListener { _, noShow ->
                    if (noShow)
                        // Choosing not to show again stores the current notice version so
                        // hasNewNotice is false on later launches.
                        MySettings.setDSNoticeVersion(this, MySettings.getNoticeVersion(this))
                })
                supportFragmentManager.beginTransaction().apply {
                    add(noticeDialog, null)
                    // The delayed callback may arrive after state is saved, so the transaction
                    // allows state loss rather than throwing.
                    commitAllowingStateLoss()
                }
            } else {
                if (isActive)
                    NewFeature.showNewFeatureAsNeeded(this)
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_sming_list -> {
                startActivity(Intent(this, SmingListActivity::class.java))
            }
            R.id.nav_nick_gallery -> {
                startActivity(Intent(this, NickGalleryActivity::class.java))
            }
            // Auto capture cannot run alongside the screenshot assistant service; the user may
            // stop that service and continue, and the early return leaves the drawer open.
            R.id.nav_auto_capture -> {
                if (ScreenshotAssistService.isRunning(this)) {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.msg_unable_run_auto_cap)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            stopService(Intent(this, ScreenshotAssistService::class.java))
                            startActivity(Intent(this, AutoCaptureActivity::class.java))
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()

                    return true
                }

                startActivity(Intent(this, AutoCaptureActivity::class.java))
            }
            R.id.nav_screenshot_assistant -> {
                // The reverse case: the screenshot assistant is refused outright while auto
                // capture is running.
                if (AutoCaptureService.isRunning(this)) {
                    C.alertDlg(this, R.string.msg_unable_run_ss_helper)
                    return true
                }
                startActivity(Intent(this, ScreenshotAssistantActivity::class.java))
            }
            R.id.nav_sming_event -> {
                val intentEventList = Intent(this, SmingEventActivity::class.java)
                // Uses the result launcher so the interstitial is shown on return.
                requestSmingEventLauncher.launch(intentEventList)
            }
            R.id.nav_dukcheduler -> {
                // User info is initialised before the login screen opens.
                DukUserInfo.init(this)
                val intentDukSched = Intent(this, DukLoginActivity::class.java)
                startActivity(intentDukSched)
            }
            R.id.nav_information -> {
                startActivity(Intent(this, InformationActivity::class.java))
            }
            R.id.nav_help -> {
                val helpIntent = Intent(this, HelpActivity::class.java)
                startActivity(helpIntent)
            }
        }

        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // putFragment accepts only fragments attached to this manager, so fragments not yet added
        // are skipped and recreated fresh in setupViewPager.
        if (galleryFragment.isAdded)
            supportFragmentManager.putFragment(outState, BD_GALLERY_FRAGMENT, galleryFragment)
        if (nickListFragment.isAdded)
            supportFragmentManager.putFragment(outState, BD_NEW_NICK_LIST_FRAGMENT, nickListFragment)
        if (settingsFragment.isAdded)
            supportFragmentManager.putFragment(outState, BD_SETTINGS_FRAGMENT, settingsFragment)

        outState.putBoolean(BD_FLIP_SIZE_CHANGED, flipSizeChanged)
        outState.putBoolean(BD_NEED_RELOAD_IMAGES, needReloadImages)
        outState.putBoolean(BD_NICK_DATA_CHANGED, nickDataChanged)
        outState.putBoolean(BD_NEED_REFRESH_NICKS, needRefreshNicks)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button goes through the same back chain as the hardware key.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The callback is always enabled, so the default back action never runs; the first matching
     * branch wins, and leaving the app only happens via the exit dialog.
     */
    private fun setupBackPressDispatcher() {
        onBackPressedDispatcher.addCallback {
            when {
                binding.layoutMain.popupSmingEvent.visibility == View.VISIBLE -> {
                    binding.layoutMain.popupSmingEvent.dismiss(useAnimation = true)
                }
                binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }
                // While the progress fragment is present on the gallery page, back does nothing.
                binding.layoutMain.viewpager.currentItem == 0
                        && supportFragmentManager.findFragmentByTag("make_sming_pic_progress") != null -> {
                    // 스밍피 생성 진행 중엔 동작하지 않도록 한다.
                }
                binding.layoutMain.viewpager.currentItem == 0
                        && supportFragmentManager.findFragmentByTag("new_nick_list") != null -> {
                    galleryFragment.backPressed()
                }
                binding.layoutMain.viewpager.currentItem == 0 && !galleryFragment.isFolderView -> {
                    // 폴더뷰가 아닐 때는 백키를 갤러리에 넘긴다
                    galleryFragment.backPressed()
                }
                // On the settings page, any open settings sub-screen is popped from the back stack
                // instead of exiting.
                binding.layoutMain.viewpager.currentItem == 2
                        && (supportFragmentManager.findFragmentByTag("settings_flip_size") != null
                        || supportFragmentManager.findFragmentByTag("settings_auto_capture") != null
                        || supportFragmentManager.findFragmentByTag("settings_image_merge") != null
                        || supportFragmentManager.findFragmentByTag("settings_show_images") != null
                        || supportFragmentManager.findFragmentByTag("settings_screenshot_assistant") != null) -> {
                    supportFragmentManager.popBackStack()
                }
                else -> {
                    if (!exitDialog.isShowing)
                        exitDialog.show()
                }
            }
        }
    }

    /**
     * Bundle keys for the pending flags and the saved fragment references.
     */
    companion object {
        private const val BD_FLIP_SIZE_CHANGED = "bundle_flip_size_changed"
        private const val BD_NEED_RELOAD_IMAGES = "bundle_need_reload_images"
        private const val BD_NICK_DATA_CHANGED = "bundle_nick_data_changed"
        private const val BD_NEED_REFRESH_NICKS = "bundle_need_refresh_nicks"
        private const val BD_GALLERY_FRAGMENT = "bundle_gallery_fragment"
        private const val BD_NEW_NICK_LIST_FRAGMENT = "bundle_new_nick_list_fragment"
        private const val BD_SETTINGS_FRAGMENT = "bundle_settings_fragment"
    }
}
