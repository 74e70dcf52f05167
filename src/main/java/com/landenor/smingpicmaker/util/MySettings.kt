/*
 * Stores and reads the app's user settings and saved state in the default shared preferences. Each
 * getter fetches that store afresh from the given Context and falls back to a default when the key
 * has never been written, so no call order is required and the object keeps no state of its own.
 * Keys come either from string resources, for options that also have a resource-named key, or from
 * string literals written only here. Values of list-style options are kept as strings and turned
 * into numbers on each read. Setters write through the AndroidX edit block, which applies the
 * change when the block ends.
 */
package com.landenor.smingpicmaker.util

import android.content.Context
import android.graphics.Color
import android.graphics.Point

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.version.VersionResponse

/**
 * Singleton with no mutable fields; every value lives in the preferences file, so any Context of
 * the same app sees the same settings.
 */
object MySettings {
    /**
     * The numeric list-option defaults below are strings because their keys are read with
     * getString and parsed to Int by each getter.
     */
    private val DEF_FLIP_SIZE = "2" // 기본 이미지 장수
    private val DEF_RESIZE_VAL = "65" // 기본 이미지 리사이징 비율
    private val DEF_IMG_SORT_BY = "0" // 기본 이미지 정렬 기준
    private val DEF_THUMB_DSP_TYPE = "1" // 기본 이미지 썸네일 표시 형태
    /**
     * "1" equals MERGE_USER_SEL, so the merge order defaults to letting the user pick positions.
     */
    private val DEF_MERGE_ORDER = "1"
    private val DEF_HIDE_UP_BAR = false
    private val DEF_DRAW_DATE = true
    private val DEF_DRAW_LOGO = true // 기본값 true
    private val DEF_EXT_FILTER = false
    private val DEF_NEW_VER_EXIST = false // 새로운 버전이 있는지
    private val DEF_DATE_TIME_FORMAT = "a hh:mm:ss"

    /**
     * Possible results of getMergeOrder; that getter returns the stored number as parsed, without
     * checking it against these two values.
     */
    const val MERGE_AUTO = 0 // 자동으로 이미지 위치 조절하여 병합
    const val MERGE_USER_SEL = 1 // 유저가 이미지 위치 선택

    /**
     * Returns the stored image count, or 2 when unset; a stored string that is not a decimal
     * integer makes parseInt throw NumberFormatException to the caller.
     */
    fun getFlipSize(context: Context) : Int {
        val pref_key_flip_size = context.getString(R.string.pref_key_pic_count)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val rtnStr =  prefs.getString(pref_key_flip_size, DEF_FLIP_SIZE)

        // The elvis fallback only satisfies the nullable return type of getString; an absent key
        // already yields DEF_FLIP_SIZE.
        return Integer.parseInt(rtnStr ?: DEF_FLIP_SIZE)
    }

    /**resize ratio를 리턴한다. 0 ~ 1 의 값을 리턴한다 */
    fun getResizeRatio(context: Context) : Float {
        val pref_key_resize = context.getString(R.string.pref_key_resize)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Stored as a whole percentage in a string, for example "65".
        val resizeIntVal = Integer.parseInt(prefs.getString(pref_key_resize, DEF_RESIZE_VAL) ?: DEF_RESIZE_VAL)

        // Divides by 100 to give a fraction, so the default "65" becomes 0.65f; the result stays
        // within 0..1 only if the stored number is within 0..100.
        return resizeIntVal / 100.0f;
    }

    fun getImageSortBy(context: Context) : Int {
        val pref_key_img_sort = context.getString(R.string.pref_key_img_sort)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // Parsed like the other list options, with "0" as the fallback when the key is unset.
        return Integer.parseInt(prefs.getString(pref_key_img_sort, DEF_IMG_SORT_BY) ?: DEF_IMG_SORT_BY)
    }

    fun getThumbDspType(context: Context) : Int {
        val pref_key_img_dsp_type = context.getString(R.string.pref_key_img_dsp_type)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // Defaults to 1 when unset.
        return Integer.parseInt(prefs.getString(pref_key_img_dsp_type, DEF_THUMB_DSP_TYPE) ?: DEF_THUMB_DSP_TYPE);
    }

    /**머지하는 이미지의 순서를 결정하기 위한 기준을 리턴한다. MERGE_AUTO, MERGE_USER_SEL 두가지 중에서 하나를 리턴한다*/
    fun getMergeOrder(context: Context) : Int {
        val pref_key_merge_order = context.getString(R.string.pref_key_merge_order)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // Returns the raw stored number, which callers compare with MERGE_AUTO or MERGE_USER_SEL.
        return Integer.parseInt(prefs.getString(pref_key_merge_order, DEF_MERGE_ORDER) ?: DEF_MERGE_ORDER);
    }

    /** 상단바를 가릴지 여부를 리턴한다 */
    fun isHideUpBar(context: Context) : Boolean {
        val pref_key_hide_upbar = context.getString(R.string.pref_key_hide_upbar)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(pref_key_hide_upbar, DEF_HIDE_UP_BAR)
    }

    /**이미지 저장시 시간과 날짜를 이미지에 삽입할지 여부를 리턴한다*/
    fun isDrawDate(context: Context) : Boolean {
        val pref_key_draw_date = context.getString(R.string.pref_key_draw_date)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(pref_key_draw_date, DEF_DRAW_DATE);
    }

    /** 이미지 저장시 SmingPicMaker 로고를 이미지에 삽입할지 여부를 리턴한다*/
    fun isDrawLogo(context: Context) : Boolean {
        val pref_key_draw_logo = context.getString(R.string.pref_key_draw_logo)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(pref_key_draw_logo, DEF_DRAW_LOGO);
    }

    /** png, bmp 등 모든 확장자 표시 모드 사용 여부를 리턴한다*/
    fun useExtFilter(context: Context) : Boolean {
        // Defaults to false, so the wider extension mode is off until the user enables it.
        val pref_key_ext_filter = context.getString(R.string.pref_key_ext_filter)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(pref_key_ext_filter, DEF_EXT_FILTER);
    }

    /**
     * Fallback for getLatestVersion before setLatestVersionInfo has stored a value.
     */
    private val DEF_LATEST_VERSION = "2.13.2"

    fun getLatestVersion(context: Context) : String {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // Key written only by setLatestVersionInfo.
        return prefs.getString("latest_version", DEF_LATEST_VERSION) ?: DEF_LATEST_VERSION;
    }

    /**
     * True only after setLatestVersionInfo stored true; false on a fresh install.
     */
    fun isNewVersionExist(context: Context) : Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean("new_ver_exist", DEF_NEW_VER_EXIST);
    }

    /**
     * 0 when no version response has been saved; setLatestVersionInfo also stores 0 when the
     * response has no notice version, so both cases read the same.
     */
    fun getNoticeVersion(context: Context) : Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt("notice_version", 0);
    }

    /**
     * Independent of notice_version; only setDSNoticeVersion writes this key, and it reads 0 until
     * then.
     */
    fun getDSNoticeVersion(context: Context) : Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt("notice_ds_version", 0);
    }

    fun setDSNoticeVersion(context: Context, version: Int) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The edit block builds the change and applies it when the block ends, so the new value is
        // visible to readers of this store right away.
        prefs.edit {
            putInt("notice_ds_version", version)
        }
    }

    /**
     * Nothing in this object writes ds_notice, so it reads false unless set elsewhere.
     */
    fun getDSNotice(context: Context) : Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean("ds_notice", false);
    }

    /**
     * Saves a whole version-check response in one edit, so the new-version flag and the version
     * and notice fields land together.
     */
    fun setLatestVersionInfo(context: Context, newVersionExists: Boolean, response: VersionResponse) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The put calls are chained on the same editor; minimum_version, update_message,
        // notice_title, notice_msg and ask_review are written here but have no getter in this
        // object.
        prefs.edit {
            putBoolean("new_ver_exist", newVersionExists)
                .putString("latest_version", response.latestVersion)
                .putString("minimum_version", response.minUsableVersion)
                .putString("update_message", response.updateMessage)
                .putInt("notice_version", response.noticeVersion ?: 0)
                .putString("notice_title", response.noticeTitle)
                .putString("notice_msg", response.noticeMessage)
                .putBoolean("ask_review", response.askReview)
        }
    }

    /**
     * 0 until setLocalNewFeatureViewVersion is called.
     */
    fun getLocalNewFeatureViewVersion(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("local_new_feature_view_ver", 0)
    }

    fun setLocalNewFeatureViewVersion(context: Context, version: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("local_new_feature_view_ver", version)
        }
    }

    // 마지막으로 표시된 캡쳐 버튼의 위치를 리턴한다
    // 위치 값이 저장되어 있지 않을 경우 x,y 모두 -1을 리턴한다
    fun getCaptureButtonPosition(context: Context): Point {
        // Builds a fresh Point on each call, so changing the result does not change the stored
        // position.
        val rtnVal = Point()
        // The two coordinates are read separately, each falling back to -1 on its own.
        rtnVal.x = PreferenceManager.getDefaultSharedPreferences(context).getInt("cap_btn_x_pos", -1)
        rtnVal.y = PreferenceManager.getDefaultSharedPreferences(context).getInt("cap_btn_y_pos", -1)

        return rtnVal
    }

    // 캡쳐 버튼의 위치를 저장한다
    fun setCaptureButtonPosition(context: Context, x: Int, y: Int) {
        // Both coordinates are written in a single edit so they are applied together.
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("cap_btn_x_pos", x)
                .putInt("cap_btn_y_pos", y)
        }
    }

    /**
     * The hex literal does not fit in Int, so it is a Long and toInt keeps its low 32 bits, giving
     * the ARGB value of opaque red.
     */
    private val DEF_CAP_BTN_COLOR = 0xFFFF0000.toInt()
    private val DEF_USE_BATTERY_SAVER = false
    private val DEF_USE_CUT_BOTTOM_BAR = false

    // 캡쳐 버튼 색깔을 리턴한다
    fun getCaptureButtonColor(context: Context) : Int {
        val pref_key_cap_btn_color = context.getString(R.string.pref_key_cap_btn_color)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getInt(pref_key_cap_btn_color, DEF_CAP_BTN_COLOR)
    }

    /**
     * Stored as a percentage string, like the resize ratio.
     */
    private val DEF_CAP_BTN_OPACITY = "60" // 기본 캡쳐 버튼 불투명도 (%)

    fun getCaptureButtonAlpha(context: Context): Float {
        val key = context.getString(R.string.pref_key_cap_btn_opacity)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        val rtnStr = prefs.getString(key, DEF_CAP_BTN_OPACITY)

        // Scales percent to a fraction: the default "60" gives 0.6f; a non-numeric stored string
        // throws NumberFormatException.
        return Integer.parseInt(rtnStr ?: DEF_CAP_BTN_OPACITY) * 0.01f

    }


    /** 시밍이미지 제작시 프로필이미지를 그릴지 여부를 리턴한다 */
    fun isDrawProfileImage(context: Context) : Boolean {
        val pref_key_draw_profile_img = context.getString(R.string.pref_key_draw_profile_img)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // Defaults to true, unlike most of the flags here.
        return prefs.getBoolean(pref_key_draw_profile_img, true);
    }

    /** 시밍이미지 제작시 구분선 스타일 리턴한다 */
    fun getDrawDividerStyle(context: Context) : Int {
        val pref_key_divider_style = context.getString(R.string.pref_key_divider_style)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // The default style "4" is written inline rather than as a named constant.
        return Integer.parseInt(prefs.getString(pref_key_divider_style, "4") ?: "4")
    }

    /** 배터리 세이버 사용 여부를 리턴한다 */
    fun getUseBatterySaver(context: Context) : Boolean {
        // False by default.
        val pref_key_use_battery_saver = context.getString(R.string.pref_key_use_battery_saver)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(pref_key_use_battery_saver, DEF_USE_BATTERY_SAVER)
    }


    /** 바텀 네비게이션 바를 잘라낼지 여부를 리턴한다 */
    fun getUseCutBottomBar(context: Context) : Boolean {
        // False by default.
        val pref_key_cut_bottom_bar = context.getString(R.string.pref_key_cut_bottom_bar)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(pref_key_cut_bottom_bar, DEF_USE_CUT_BOTTOM_BAR)
    }

    /**
     * Null when no profile text was ever saved or it was cleared.
     */
    fun getProfileText(context: Context) : String? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getString("profile_text", null)
    }

    fun setProfileText(context: Context, profile: String?) {
        // On Android, putString with null removes the key, so setProfileText(context, null) makes
        // getProfileText return null again.
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("profile_text", profile)
        }
    }

    /**
     * Null when unset; setting null removes the key as with the profile text.
     */
    fun getProfileImageFilename(context: Context) : String? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getString("profile_img_filename", null)
    }

    fun setProfileImageFilename(context: Context, filename: String?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("profile_img_filename", filename)
        }
    }

    /**
     * Null until setLastUsedSmingAppPackageName has been called.
     */
    fun getLastUsedSmingAppPackageName(context: Context) : String? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getString("last_used_sming_app", null)
    }

    fun setLastUsedSmingAppPackageName(context: Context, packageName: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("last_used_sming_app", packageName)
        }
    }

    /**
     * -1 when no nick id has been saved.
     */
    fun getLastUsedNickId(context: Context) : Long {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getLong("last_used_nick_id", -1)
    }

    fun setLastUsedNickId(context: Context, nickId: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putLong("last_used_nick_id", nickId)
        }
    }

    // SSHelper로부터 시밍이미지를 생성할때 상태바의 이미지를 덮어씌움
    private val DEF_OVER_DRAW_STATUS_BAR_IN_SSHELPER = false

    /**
     * Reads the resource-keyed flag, false by default per DEF_OVER_DRAW_STATUS_BAR_IN_SSHELPER.
     */
    fun getOverDrawStatusBarInSSHelper(context: Context) : Boolean {
        val pref_key_overwrite_statusbar_sshelper = context.getString(R.string.pref_key_overwrite_statusbar_sshelper)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(pref_key_overwrite_statusbar_sshelper, DEF_OVER_DRAW_STATUS_BAR_IN_SSHELPER)
    }

    /**
     * Returns the stored format string, or DEF_DATE_TIME_FORMAT when unset; the same default is
     * shared with the AutoCap variant below.
     */
    fun getDateTimeFormatInSSHelper(context: Context) : String {
        val pref_key_datetime_format_sshelper = context.getString(R.string.pref_key_datetime_format_sshelper)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getString(pref_key_datetime_format_sshelper, DEF_DATE_TIME_FORMAT) ?: DEF_DATE_TIME_FORMAT;
    }

    /**
     * Unlike the SSHelper flag above, this one defaults to true.
     */
    private val DEF_OVER_DRAW_STATUS_BAR_IN_AUTOCAP = true

    fun getOverDrawStatusBarInAutoCap(context: Context) : Boolean {
        val pref_key_overwrite_statusbar_autocap = context.getString(R.string.pref_key_overwrite_statusbar_autocap)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(pref_key_overwrite_statusbar_autocap, DEF_OVER_DRAW_STATUS_BAR_IN_AUTOCAP)
    }

    /**
     * Separate key from the SSHelper format, so the two can differ while sharing one default.
     */
    fun getDateTimeFormatInAutoCap(context: Context) : String {
        val pref_key_datetime_format_autocap = context.getString(R.string.pref_key_datetime_format_autocap)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getString(pref_key_datetime_format_autocap, DEF_DATE_TIME_FORMAT) ?: DEF_DATE_TIME_FORMAT;
    }

    /**
     * Values accepted by getUseStartCapEffect; each matches the string "0" or "1" stored in the
     * multi-select set.
     */
    const val EFFECT_DISPLAY = 0
    const val EFFECT_VIBRATION = 1

    /**
     * Answers whether one capture-start effect is enabled by looking for its code in the stored
     * string set.
     */
    fun getUseStartCapEffect(context: Context, effect: Int) : Boolean {
        val pref_key_start_pic_cap_effect = context.getString(R.string.pref_key_start_pic_cap_effect)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // An absent set means the option was never saved: then vibration counts as on and display
        // as off. A saved empty set turns both off.
        val strVal = prefs.getStringSet(pref_key_start_pic_cap_effect, null) ?: return effect == EFFECT_VIBRATION;

        // For example a stored set {"0","1"} makes both EFFECT_DISPLAY and EFFECT_VIBRATION return
        // true.
        return when(effect) {
            EFFECT_DISPLAY -> {
                strVal.contains("0")
            }

            EFFECT_VIBRATION -> {
                strVal.contains("1")
            }

            else -> {
                // Any effect code other than the two constants is treated as disabled.
                false
            }
        }
    }

    /**
     * Defaults to true.
     */
    fun getSSHelperCloseWhenScreenOff(context: Context) : Boolean {
        val pref_key_sshelper_close_when_screenoff = context.getString(R.string.pref_key_sshelper_close_when_screenoff)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(pref_key_sshelper_close_when_screenoff, true)
    }

    /**
     * False until setUseAutoLike(true) is called.
     */
    fun getUseAutoLike(context: Context) : Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean("use_auto_like", false)
    }

    fun setUseAutoLike(context: Context, use: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putBoolean("use_auto_like", use)
        }
    }

    /**
     * False until setUseLoopPlay(true) is called.
     */
    fun getUseLoopPlay(context: Context) : Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean("use_loop_play", false)
    }

    fun setUseLoopPlay(context: Context, use: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putBoolean("use_loop_play", use)
        }
    }

    /**
     * 0 when never set.
     */
    fun getSmingEventNoShowUntilMillis(context: Context) : Long {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getLong("sming_event_no_show_until_millis", 0)
    }

    fun setSmingEventNoShowUntilMillis(context: Context, untilMillis: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putLong("sming_event_no_show_until_millis", untilMillis)
        }
    }

    /**
     * Falls back to Color.BLUE until a brush color has been saved.
     */
    fun getLastUsedFingerPaintBrushColor(context: Context) : Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getInt("last_used_finger_paint_brush_color", Color.BLUE)
    }

    fun setLastUsedFingerPaintBrushColor(context: Context, color: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("last_used_finger_paint_brush_color", color)
        }
    }

    /**
     * Null until setUUID has stored a value; nothing in this object creates one.
     */
    fun getUUID(context: Context) : String? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getString("uuid", null)
    }

    /**
     * Overwrites any earlier value under the same key.
     */
    fun setUUID(context: Context, uuid: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("uuid", uuid)
        }
    }

    /**
     * Returns an empty string rather than null when unset, unlike the other string getters in this
     * object.
     */
    fun getLastUsedNickname(context: Context) : String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getString("last_used_nickname", "") ?: ""
    }

    fun setLastUsedNickname(context: Context, nickname: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("last_used_nickname", nickname)
        }
    }

    /**
     * False until setNoMoreShowNaverTvAppNotice has been called.
     */
    fun isNoMoreShowNaverTvAppNotice(context: Context) : Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean("no_more_show_naver_tv_notice", false)
    }

    /**
     * Only ever writes true; no method in this object sets the flag back to false.
     */
    fun setNoMoreShowNaverTvAppNotice(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putBoolean("no_more_show_naver_tv_notice", true)
        }
    }

    /**
     * Stores the token string as given; getFCMTokenValue returns null until this is called.
     */
    fun setFCMTokenValue(context: Context, token: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("pkey_fcm_token_value", token)
        }
    }

    fun getFCMTokenValue(context: Context) : String? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString("pkey_fcm_token_value", null)
    }

    /**
     * getPushBadgeCount reads 0 until a count is stored.
     */
    fun setPushBadgeCount(context: Context, badgeCount: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("pkey_push_badge_count", badgeCount)
        }
    }

    fun getPushBadgeCount(context: Context) : Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt("pkey_push_badge_count", 0)
    }

    /**
     * getCurrentArtistId reads 0 when no id has been stored.
     */
    fun setCurrentArtistId(context: Context, artistId: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("pkey_duk_current_artist_id", artistId)
        }
    }

    fun getCurrentArtistId(context: Context) : Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt("pkey_duk_current_artist_id", 0)
    }

    /**
     * 0L when no alarm time has been stored; setLastAlarmTime replaces the value.
     */
    fun getLastAlarmTime(context: Context) : Long {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getLong("pkey_duk_last_alarm_time", 0L)
    }

    fun setLastAlarmTime(context: Context, alarmTimeMillis: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putLong("pkey_duk_last_alarm_time", alarmTimeMillis)
        }
    }
}
