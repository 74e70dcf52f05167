/*
 * Gathers the app's shared string keys (intent extras, broadcast actions, preference keys,
 * fragment tags) and numeric constants, along with small stateless helpers. The helpers cover
 * dialogs, date formatting, resource lookup, typefaces, connectivity, colour sampling, string
 * slicing and clamping. The object holds no mutable state, so each helper works only from its
 * arguments, the given Context and the current clock. A sender and its receiver, or a writer and
 * its reader, must use the same constant here, so changing a value breaks anything already passed
 * or stored under the old one. Failures in typeface loading and sleeping are logged through
 * CommonUtil.writeException instead of being thrown.
 */
package com.landenor.smingpicmaker

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.landenor.smingpicmaker.util.CommonUtil
import io.github.rupinderjeet.kprogresshud.KProgressHUD
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

object C {

    // -------------------------------------------------------------------------------------------
    // Intent extra key
    // -------------------------------------------------------------------------------------------
    const val EXTR_IS_SECRET_MODE = "is_secret_mode"
    const val EXTR_IMAGE_PATH = "image_path"

    const val EXTR_MEDIA_PROJECTION_DATA = "media_projection_data"
    const val EXTR_DEF_POINT_X = "def_point_x"
    const val EXTR_DEF_POINT_Y = "def_point_y"
    const val EXTR_RESULT_CODE = "result_code"
    const val EXTR_PACKAGE_NAME = "package_name"
    const val EXTR_WINDOW_WIDTH = "window_width"
    const val EXTR_WINDOW_HEIGHT = "window_height"
    const val EXTR_DEVICE_WIDTH = "device_width"
    const val EXTR_DEVICE_HEIGHT = "device_height"

    const val EXTR_COMMENT_COUNT = "comment_count"
    const val EXTR_SUCCESS_COUNT = "success_count"

    const val EXTR_CAP_BTN_COLOR = "capture_button_color"
    const val EXTR_CAP_BTN_OPACITY = "capture_button_opacity"
    const val EXTR_BK_SAMPLE_IMG_PATHS = "bk_sample_img_paths"

    const val EXTR_STATUSBAR_NOTIFICATION = "statusbar_notification"

    const val EXTR_NICK_DATA = "nick_data"
    const val EXTR_NICK_GALLERY_ITEM = "nick_gallery_item"

    const val EXTR_IS_PROFILE_REGISTERED = "is_profile_registered"

    const val EXTR_DUK_ALARM_ITEM = "duk_alarm_item"
    const val EXTR_DUK_ALARM_ITEM_BUNDLE = "duk_alarm_item_bundle"

    const val EXTR_LIST_ITEM = "list_item"

    /**
     * Action strings are matched exactly by whoever registers for them, so the sender and the
     * receiver must both use these constants; either the bare or the package-prefixed form works
     * only while both sides agree.
     */
    const val ACTION_EXIT_SERVICE = "action_exit_service"
    const val ACTION_CAP_BTN_COLOR = "com.landenor.smingpicmaker.capbtncolor"
    const val ACTION_CAP_BTN_OPACITY = "com.landenor.smingpicmaker.cpabtnopacity"
    const val ACTION_SERVICE_STOPPED = "com.landenor.smingpicmaker.servicestopped"

    const val ACTION_NOTIFICATION_REMOVED = "com.landenor.smingpicmaker.noti.removed"
    const val ACTION_NOTIFICATION_POSTED = "com.landenor.smingpicmaker.noti.posted"

    const val ACTION_LOGOUT = "action_logout"
    const val ACTION_NEED_REFRESH = "action_need_refresh"

    // -------------------------------------------------------------------------------------------
    val YOUTUBE_RED = Color.rgb(228, 37, 36) // youtube red
    val NAVER_GREEN = Color.rgb(0, 214, 118) // naver tv app green
    val CHECKER_COLORS = intArrayOf(Color.parseColor("#FFD600"), Color.parseColor("#00B8D4"))

    // -------------------------------------------------------------------------------------------
    // SharedPreferences key
    // -------------------------------------------------------------------------------------------
    const val PKEY_FCM_TOKEN_VALUE = "pkey_fcm_token_value"

    const val PK_MIGRATION_DONE = "migration_done"

    const val PKEY_DUK_USER_ID = "pkey_duk_user_id"
    const val PKEY_DUK_USER_NICKNAME = "pkey_duk_user_nickname"
    const val PKEY_DUK_USER_EMAIL = "pkey_duk_user_email"
    const val PKEY_DUK_USER_PASSWORD = "pkey_duk_user_password"
    const val PKEY_DUK_REPORT_CNT = "pkey_duk_report_cnt"
    const val PKEY_DUK_USER_PROFILE = "pkey_duk_user_profile"
    const val PKEY_DUK_CURRENT_ARTIST_ID = "pkey_duk_current_artist_id"
    const val PKEY_DUK_USER_SCHEDULE_PUSH_YN = "pkey_duk_user_schedule_push_yn"
    const val PKEY_DUK_USER_COMMENT_PUSH_YN = "pkey_duk_user_comment_push_yn"
    const val PKEY_DUK_USER_LINK_PUSH_YN = "pkey_duk_user_link_push_yn"
    const val PKEY_DUK_LAST_ALARM_TIME = "pkey_duk_last_alarm_time"

    const val PKEY_PUSH_BADGE_COUNT = "pkey_push_badge_count"

    const val PK_SMING_EVENT_NO_SHOW_UNTIL_MILLIS = "sming_event_no_show_until_millis"
    const val PK_REVIEW_DONE = "review_done"
    const val PK_ASK_REVIEW = "ask_review"
    const val PK_ASK_REVIEW_HOLD_DATE = "ask_review_hold_date"
    const val PK_NO_MORE_SHOW_NAVER_TV_APP_NOTICE = "no_more_show_naver_tv_notice"
    const val PK_SHOW_EXIT_BANNER_MILLIS = "show_exit_banner_millis"
    const val PK_UUID = "uuid"
    const val PK_NOTICE_VERSION = "notice_version"
    const val PK_NOTICE_DS_VERSION = "notice_ds_version"
    const val PK_NOTICE_TITLE = "notice_title"
    const val PK_NOTICE_MESSAGE = "notice_msg"
    const val PK_UPDATE_MESSAGE = "update_message"
    const val PK_NEW_VER_EXIST = "new_ver_exist"
    const val PK_LATEST_VERSION = "latest_version"
    const val PK_MINIMUM_VERSION = "minimum_version"
    const val PK_LOCAL_NEW_FEATURE_VIEW_VER = "local_new_feature_view_ver"
    const val PK_LAST_VER_CHK_DT = "last_ver_chk_dt"

    // 설정값
    const val PK_CAP_BTN_X_POS = "cap_btn_x_pos"
    const val PK_CAP_BTN_Y_POS = "cap_btn_y_pos"
    const val PK_LAST_BKCOLOR = "last_kbcolor"

    // 닉네임 관련
    const val PK_LAST_USED_SMING_APP = "last_used_sming_app"
    /**
     * Deprecated keys keep their string values so anything already stored under them can still be
     * read; the non-const ones are plain vals read at runtime instead of being inlined at each
     * use.
     */
    @Deprecated("")
    const val PK_NICK_LIST = "nick_list" // 이미지에 붙일 글, 프로필 이미지 설정
    @Deprecated("")
    val PK_NICK_MIGRATION_DONE = "nick_migration_done"
    const val PK_PROFILE_TEXT = "profile_text"
    const val PK_PROFILE_IMG_FILENAME = "profile_img_filename"
    const val PK_LAST_USED_NICK_ID = "last_used_nick_id"
    const val PK_LAST_USED_NICKNAME = "last_used_nickname"
    @Deprecated("")
    val PK_MADE_IMG_CNT = "made_img_cnt"
    @Deprecated("")
    val PK_MADE_IMG_CNT2 = "made_img_cnt2"

    // 이미지 스티커 관련
    const val PK_DS_SELECT_ORDER = "ds_select_order"

    // 이미지 합성 관련
    const val PK_DS_FLIP_CNT = "ds_flip_cnt"
    const val PK_DS_RESIZE = "ds_resize"

    const val PK_LAST_USED_FINGER_PAINT_BRUSH_COLOR = "last_used_finger_paint_brush_color"

    // 기타
    const val PK_DS_NOTICE = "ds_notice"
    const val PK_DS_FONT_LICENSE = "ds_font_license"
    const val PK_DS_MNET_NOTICE = "ds_mnet_notice"
    const val PK_DS_MELON_NOTICE = "ds_melon_notice"
    const val PK_DS_GENIE_NOTICE = "ds_genie_notice"
    const val PK_DS_AUTO_CAPTURE = "ds_auto_capture"
    const val PK_USE_AUTO_LIKE = "use_auto_like"

    const val PK_USE_LOOP_PLAY = "use_loop_play"

    const val PK_SS_HELPER_AUTO_START = "ss_helper_auto_start"

    // DS 관련
    const val IMG_SORT_CTIME_DESC = 0
    const val IMG_SORT_CTIME_ASC = 1

    // Fragment Tag
    const val TAG_MAKE_SMING_PIC_PROGRESS = "make_sming_pic_progress"
    const val TAG_SETTINGS_SHOW_IMAGES = "settings_show_images"
    const val TAG_SETTINGS_SSHOT_ASSISTANT = "settings_screenshot_assistant"
    const val TAG_SETTINGS_FLIP_SIZE = "settings_flip_size"
    const val TAG_SETTINGS_AUTO_CAPTURE = "settings_auto_capture"
    const val TAG_SETTINGS_IMAGE_MERGE = "settings_image_merge"

    const val TAG_DUKCHEDULER_MAIN = "dukcheduler_main"
    const val TAG_DUK_SETTINGS_MAIN = "duk_settings_main"
    const val TAG_DUK_CHANGE_PROFILE = "duk_change_profile"
    const val TAG_DUK_MANAGE_BLOCKED_USER = "duk_manage_blocked_user"
    const val TAG_DUK_CHANGE_PASSWORD = "duk_change_password"
    const val TAG_DUK_CHANGE_NICKNAME = "duk_change_nickname"

    const val TAG_NEW_NICK_LIST = "new_nick_list"
    const val TAG_NICK_GALLERY_MAIN = "nick_gallery_main"
    const val TAG_NICK_GALLERY_DETAILS = "nick_gallery_details"

    const val TAG_SMING_LIST_MAIN = "sming_list_main"
    const val TAG_SMING_LIST_DETAILS = "sming_list_details"
    const val TAG_DUK_SCHEDULE = "duk_schedule"
    const val TAG_DUK_SCHEDULE_DETAIL = "duk_schedule_detail"

    const val TAG_ADD_NEW_ARTIST = "add_new_artist"

    // 이미지 관련 상수
    const val ALPHA_OFFSET = 2.55f

    // 이미지 사이즈 리미트
    const val IMG_MAXIMUM_AREA = 4194304.0 // img max area

    const val ALBUM_NAME = "Screenshots"

    // 파일 관련 상수
    const val PROFILE_IMG_SUB_DIR = "ProfileImages"
    const val SAMPLE_BK_IMG_PATH = "SampleBKImg"
    const val NICK_IMG_SUB_DIR = "NickImages"
    const val NICK_IMG_PATH = "NickImages"

    const val MODE_NICK_SETTINGS = 4
    const val MODE_NICK_CHOICE = 5

    const val QUERY_QUANTITY = 10

    /**
     * The resource-ID overloads resolve the message with getString and hand off to the String
     * versions, so every dialog is built by the two builders below.
     */
    fun alertDlg(context: Context, msgStrID: Int) {
        alertDlg(context, context.getString(msgStrID))
    }

    fun alertDlg(context: Context, msgStrID: Int, positiveClickListener: DialogInterface.OnClickListener?) {
        alertDlg(context, context.getString(msgStrID), positiveClickListener)
    }

    fun alertDlg(context: Context, msgStrID: Int, positiveClickListener: DialogInterface.OnClickListener?, negativeClickListener: DialogInterface.OnClickListener?) {
        alertDlg(context, context.getString(msgStrID), positiveClickListener, negativeClickListener)
    }

    /**
     * Shows a single OK button; the default null listener lets callers pass only a message, and
     * the button then just closes the dialog.
     */
    fun alertDlg(context: Context, msg: String?, positiveClickListener: DialogInterface.OnClickListener? = null) {
        AlertDialog.Builder(context)
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, positiveClickListener)
            .show()
    }

    /**
     * Adds a Cancel button, and either listener may be null, in which case that button only
     * dismisses. The dialog is shown at once and not returned, so callers cannot dismiss it
     * themselves.
     */
    fun alertDlg(context: Context, msg: String?, positiveClickListener: DialogInterface.OnClickListener?, negativeClickListener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context)
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, positiveClickListener)
            .setNegativeButton(android.R.string.cancel, negativeClickListener)
            .show()
    }

    fun getFormattedCurrentDateTime(format: String): String {
        return getFormattedDateTimeString(System.currentTimeMillis(), format)
    }

    /**
     * A new SimpleDateFormat is built on every call with the device's default locale and time
     * zone, so no formatter instance is shared between threads; an invalid pattern makes the
     * constructor throw IllegalArgumentException.
     */
    fun getFormattedDateTimeString(timeMillis: Long, format: String): String {
        val date = Date(timeMillis)

        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * index must lie within the array, otherwise ArrayIndexOutOfBoundsException is thrown.
     */
    fun getStringFromArray(context: Context, resID: Int, index: Int): String {
        return context.resources.getStringArray(resID)[index]
    }

    /**
     * arr_fonts_value and arr_fonts are used as parallel arrays: the display name comes from the
     * same index as the first matching file name. The result is null when nothing matches, and the
     * lookup assumes arr_fonts is at least as long as arr_fonts_value.
     */
    fun getFontDisplayName(context: Context, fontFileName: String): String? {
        val valueArr = context.resources.getStringArray(R.array.arr_fonts_value)
        val txtArr = context.resources.getStringArray(R.array.arr_fonts) // 콤보박스에 표시될 txt배열

        for (i in valueArr.indices) {
            if (valueArr[i] == fontFileName) {
                return txtArr[i]
            }
        }

        return null
    }

    /**
     * Scales by screen density, e.g. 10 dp on a display of density 3.0 gives 30.0 px; the result
     * is not rounded.
     */
    fun getPixelFromDp(context: Context, dp: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
    }

    /**
     * Does nothing when no view has focus, because the window token needed to hide the keyboard
     * comes from the focused view.
     */
    fun hideVirtualKeyboard(activity: Activity) {
        val currentFocusedView = activity.currentFocus

        if (currentFocusedView != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
        }
    }

    /**
     * The literal "default" selects the system typeface without touching assets. Any other name is
     * treated as a path under assets, and if loading fails the exception is logged and
     * Typeface.DEFAULT is returned instead.
     */
    fun getTypefaceFromFontName(context: Context, fontName: String): Typeface {
        var typeface = Typeface.DEFAULT

        if (fontName != "default") {
            try {
                typeface = Typeface.createFromAsset(context.assets, fontName)
            } catch (e: Exception) {
                CommonUtil.writeException(e)
            }
        }

        return typeface
    }

    /**
     * Returns a value from start inclusive to end exclusive, e.g. (3, 6) gives 3, 4 or 5. end must
     * be greater than start, because nextInt rejects a bound of zero or less.
     */
    fun getRandomInt(start: Int, end: Int): Int {
        return Random().nextInt(end - start) + start
    }

    /**
     * With no active network the null result compares unequal to true and gives false; a network
     * that is still connecting already counts as online.
     */
    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connectivityManager.activeNetworkInfo
        return netInfo?.isConnectedOrConnecting == true
    }

    /**
     * An interrupt ends the sleep early and is only logged; Thread.sleep clears the interrupt flag
     * when it throws, so callers cannot detect the interruption afterwards.
     */
    fun sleepSilently(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (e: Exception) {
            CommonUtil.writeException(e)
        }
    }

    /**
     * The result is negative if timeMillis lies in the future.
     */
    fun getElapsedTime(timeMillis: Long): Long {
        val endTime = System.currentTimeMillis()
        return endTime - timeMillis
    }

    /**
     * Reads three pixels on row 0 only: at samplingStartPos and at 30% and 70% of the way to
     * samplingEndPos, e.g. start 100 and end 200 sample x = 100, 130 and 170. Every x must lie
     * inside the bitmap width or getPixel throws. When all three pixels are identical the first is
     * returned unchanged, alpha included; otherwise each channel is averaged with integer division
     * and the result is fully opaque.
     */
    fun getSamplingColor(bitmap: Bitmap, samplingStartPos: Float, samplingEndPos: Float): Int {
        val first = bitmap.getPixel(samplingStartPos.toInt(), 0)
        val second = bitmap.getPixel((samplingStartPos + (samplingEndPos - samplingStartPos) * 0.3).toInt(), 0)
        val third = bitmap.getPixel((samplingStartPos + (samplingEndPos - samplingStartPos) * 0.7).toInt(), 0)

        return if (first == second && first == third) {
            first
        } else {
            val r = (Color.red(first) + Color.red(second) + Color.red(third)) / 3
            val g = (Color.green(first) + Color.green(second) + Color.green(third)) / 3
            val b = (Color.blue(first) + Color.blue(second) + Color.blue(third)) / 3

            Color.rgb(r, g, b)
        }
    }

    /**
     * Removes every run of | \ ? * < " : > / and then turns each plain space (not tabs or other
     * whitespace) into an underscore, e.g. a:b c/d becomes ab_cd.
     */
    fun convertFilenameSafeString(orgnStr: String): String {
        var result = orgnStr.replace("[|\\\\?*<\":>/]+".toRegex(), "") // remove characters reserved by windows
        result = result.replace("[ ]".toRegex(), "_") // change whitespace to underscore
        return result
    }

    /**
     * Expects a quoted string: the first and last characters are dropped without being checked, so
     * input shorter than two characters throws. Doubled backslashes then become one, and after
     * that backslash-quote becomes a quote, e.g. "a\"b" with its outer quotes gives a"b.
     */
    fun unescapeJson(orgnStr: String): String {
        var result = orgnStr.substring(1, orgnStr.length-1)
        result = result.replace("\\\\","\\").replace("\\\"","\"")
        return result
    }

    /**
     * Returns the text after the first startKey, up to the first endKey found after it. E.g. for
     * {"id":123,"n":"a"} with startKey "id": and endKey a comma, startKey sits at index 1, the
     * slice starts at 6 and the comma is at 9, giving 123. A null or missing endKey returns the
     * rest of the string, and a missing startKey returns null.
     */
    fun slice(orgnStr: String, startKey: String, endKey: String?): String? {
        val startIdx: Int = orgnStr.indexOf(startKey)

        if (startIdx != -1) {
            val safeStartIdx = startIdx + startKey.length

            return if (endKey == null) { // last slice()
                orgnStr.substring(safeStartIdx)
            } else {
                val endIdx: Int = orgnStr.indexOf(endKey, startIndex = safeStartIdx, ignoreCase = false)

                if (endIdx != -1) {
                    orgnStr.substring(startIndex = safeStartIdx, endIndex = endIdx)
                } else { // case {"id":987919810} : no endKey
                    orgnStr.substring(safeStartIdx)
                }
            }
        } else {
            return null // case {"id":987919810} : no startKey, no endKey
        }
    }

    /**
     * Only builds the HUD with an indeterminate spinner and a 35% dim; it is not shown here, so
     * the caller must call show() and later dismiss it.
     */
    fun createProgress(context: Context): KProgressHUD {
        // -- UI 처리
        return KProgressHUD(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.35f)
    }

    /**
     * Clamps value into [min, max], e.g. (0, 10, 15) gives 10 and (0, 10, -3) gives 0. The min
     * test runs first, so when min exceeds max a value below min still gets min.
     */
    fun boundaryCheck(min: Float, max: Float, value: Float): Float {
        return if (value < min) {
            min
        } else {
            if (value > max) max else value
        }
    }

    fun boundaryCheck(min: Int, max: Int, value: Int): Int {
        return if (value < min) {
            min
        } else {
            if (value > max) max else value
        }
    }
}
