/*
 * Keeps the signed-in user's account data and push settings in one process-wide object, mirrored
 * to the default SharedPreferences. init loads the fields from stored keys, apply writes them
 * back, and removeAll deletes the keys and then reloads. Callers set the mutable fields and then
 * call apply to persist them.
 */
package com.landenor.smingpicmaker.dukcheduler.data

import android.content.Context

import androidx.preference.PreferenceManager

import com.landenor.smingpicmaker.network.config.ServerConfig

object DukUserInfo {

    /**
     * A custom getter, so the base is computed through ServerConfig on every access rather than
     * once.
     */
    private val PROFILE_BASE_URL get() = ServerConfig.pointAt("http://profile-server.example/sming_dukcheduler/profile_images/")

    var userId = 0

    var email = ""

    var password = ""

    var profile : String? = ""

    var nickname = ""

    var schedulePushYn = ""

    var linkPushYn = ""

    var commentPushYn = ""

    var reportCnt = 0

    /**
     * Missing keys give 0 or an empty string, and the elvis turns a null read into an empty
     * string, so profile is never null after init.
     */
    fun init(context: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        userId = pref.getInt("pkey_duk_user_id", 0)
        email = pref.getString("pkey_duk_user_email", "") ?: ""
        password = pref.getString("pkey_duk_user_password", "") ?: ""
        profile = pref.getString("pkey_duk_user_profile", "") ?: ""
        nickname = pref.getString("pkey_duk_user_nickname", "") ?: ""
        schedulePushYn = pref.getString("pkey_duk_user_schedule_push_yn", "") ?: ""
        linkPushYn = pref.getString("pkey_duk_user_link_push_yn", "") ?: ""
        commentPushYn = pref.getString("pkey_duk_user_comment_push_yn", "") ?: ""
        reportCnt = pref.getInt("pkey_duk_report_cnt", 0)
    }

    /**
     * Needs both email and password to be non-empty; userId is not checked.
     */
    fun hasLoginInfo() : Boolean {
        return (email.isNotEmpty() && password.isNotEmpty())
    }

    /**
     * Plain concatenation: a profile of "a.png" gives the base followed by "a.png", and an empty
     * profile gives only the base.
     */
    fun getProfileUrl() : String {
        return PROFILE_BASE_URL + profile
    }

    fun apply(context: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = pref.edit()

        editor.putInt("pkey_duk_user_id", this.userId)
        editor.putString("pkey_duk_user_email", this.email)
        editor.putString("pkey_duk_user_password", this.password)
        editor.putString("pkey_duk_user_profile", this.profile)
        editor.putString("pkey_duk_user_nickname", this.nickname)
        editor.putString("pkey_duk_user_schedule_push_yn", this.schedulePushYn)
        editor.putString("pkey_duk_user_link_push_yn", this.linkPushYn)
        editor.putString("pkey_duk_user_comment_push_yn", this.commentPushYn)
        editor.putInt("pkey_duk_report_cnt", this.reportCnt)

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    fun removeAll(context: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = pref.edit()

        editor.remove("pkey_duk_user_id")
        editor.remove("pkey_duk_user_email")
        editor.remove("pkey_duk_user_password")
        editor.remove("pkey_duk_user_profile")
        editor.remove("pkey_duk_user_nickname")
        editor.remove("pkey_duk_user_schedule_push_yn")
        editor.remove("pkey_duk_user_link_push_yn")
        editor.remove("pkey_duk_user_comment_push_yn")
        editor.remove("pkey_duk_report_cnt")
        editor.apply()

        // Reloading resets every field to its default, because apply has already cleared the
        // in-memory preferences that init reads.
        init(context)
    }

}
