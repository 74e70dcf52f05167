/*
 * Holds the display data for one streaming app entry: package name, label, icon, and whether
 * reading its current track from notifications needs notification access. Instances come only from
 * the two companion factories. createNew reads the label and icon from the PackageManager for a
 * package name, while createYoutubeAppInfo builds a fixed web entry from a bundled drawable. The
 * isGenie, isMelon and isNaverTv flags are computed once at construction by comparing the package
 * name with the SmingAppFinder constants.
 */
package com.landenor.smingpicmaker.autocap

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.util.CommonUtil

/**
 * Sming 앱에 대한 정보를 가지고 있는 클래스
 */
class SmingAppInfo private constructor(
    val packageName: String,
    val appName: String,
    val appIcon: Drawable?,
    val isRequireNotiAccess: Boolean,  // 노티 액세스 권한 필요 여부
) {
    // 지니일 경우 true
    val isGenie: Boolean = this.packageName == SmingAppFinder.APP_GENIE

    // 멜론일 경우 true
    val isMelon: Boolean = this.packageName == SmingAppFinder.APP_MELON

    // 네이버 TV일 경우 true
    val isNaverTv: Boolean = this.packageName == SmingAppFinder.APP_NAVERTV

    companion object {
        // 유튜브 AppInfo를 생성해요!
        fun createYoutubeAppInfo(context: Context): SmingAppInfo {
            // The package name is SmingAppFinder.WEB_YOUTUBE rather than an installed package, so
            // this entry never sets isGenie, isMelon or isNaverTv and is never looked up in the
            // PackageManager.
            val appInfo = SmingAppInfo(
                packageName = SmingAppFinder.WEB_YOUTUBE,
                appName = "YouTube",
                appIcon = ResourcesCompat.getDrawable(context.resources, R.drawable.youtube_icon, null),
                isRequireNotiAccess = false
            )
            return appInfo
        }

        // 설치된 앱 정보로부터 SmingAppInfo를 생성해요!
        fun createNew(context: Context, packageName: String): SmingAppInfo {
            // The label and icon helpers each catch a missing package themselves, so this factory
            // does not throw for an uninstalled name; it yields "(unknown)" and a null icon
            // instead.
            val appInfo = SmingAppInfo(
                packageName = packageName,
                appName = getAppName(context, packageName),
                appIcon = getAppIcon(context, packageName),
                isRequireNotiAccess = isRequireNotificationAccess(packageName)
            )
            return appInfo
        }

        // packageName(앱 고유 id)로부터 app icon 정보를 가져온다!
        private fun getAppIcon(context: Context, packageName: String): Drawable? {
            try {
                val pm: PackageManager = context.packageManager
                val drawable: Drawable = pm.getApplicationIcon(packageName)
                return drawable
            } catch (e: PackageManager.NameNotFoundException) {
                CommonUtil.writeException(e)
            }

            // Reached only after NameNotFoundException, so callers must accept a null icon.
            return null
        }

        // packageName(앱 고유 id)로부터 앱 이름을 가져오는 함수
        private fun getAppName(context: Context, packageName: String): String {
            val pm: PackageManager = context.packageManager
            val appInfo: ApplicationInfo
            try {
                appInfo = pm.getApplicationInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                CommonUtil.writeException(e)
                // Fallback label used when the package lookup fails.
                return "(unknown)"
            }
            val appName: String = pm.getApplicationLabel(appInfo).toString()
            return appName
        }

        // 노티 정보로부터 현재 트랙 정보 얻을 때 노티 액세스 권한 필요 여부 리턴
        private fun isRequireNotificationAccess(pkgName: String): Boolean {
            // Of the package names listed in SmingAppFinder, only APP_NAVERTV falls to false; any
            // name not listed here also gets false.
            return when (pkgName) {
                SmingAppFinder.APP_MELON        -> true

                SmingAppFinder.APP_GENIE        -> true
                SmingAppFinder.APP_BUGS         -> true
                SmingAppFinder.APP_FLO          -> true
                SmingAppFinder.APP_VIBE         -> true

                else                            -> false
            }
        }
    }

}
