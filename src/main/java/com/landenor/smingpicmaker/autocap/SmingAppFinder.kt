package com.landenor.smingpicmaker.autocap

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

/**
 * 디바이스에 설치된 스밍 앱을 찾는 클래스
 */
class SmingAppFinder(private val context: Context) {


    // ------------------------------------------------------------
    // companion object

    companion object {

        const val APP_MELON:    String = "com.iloen.melon"
        const val APP_GENIE:    String = "com.ktmusic.geniemusic"
        const val APP_BUGS:     String = "com.neowiz.android.bugs"
        const val APP_FLO:      String = "skplanet.musicmate"
        const val APP_VIBE:     String = "com.naver.vibe"
        const val APP_NAVERTV:  String = "com.nhn.android.naverplayer"     // 네이버TV - 영상

        /**
         * This order sets the order of the returned app lists. FLO and Naver TV are supported but
         * are left out when only list-play apps are requested.
         */
        private val listSmingApp: List<String> = listOf(
            APP_MELON, APP_GENIE, APP_BUGS, APP_FLO, APP_VIBE, APP_NAVERTV
        )

        /**
         * Not a package name. It is used as the package name of the web YouTube entry, so
         * isSupportedSmingApp returns false for it.
         */
        const val WEB_YOUTUBE:  String = "youtube"

        /**
         * packageName으로부터 지원하는 Sming App인지 체크
         */
        fun isSupportedSmingApp(packageName: String): Boolean {
            return SmingAppFinder.listSmingApp.any { it ->
                it == packageName
            }
        }
    }



    // 웹 앱 리스트
    fun getWebAppList(): List<SmingAppInfo> {
        return listOf(
            SmingAppInfo.createYoutubeAppInfo(context)
        )
    }

    // 설치된 스밍 앱 + 웹 앱 리스트
    fun getAllInstalledSmingApps(): List<SmingAppInfo> {
        // Installed apps come first, without the list-play filter, then the web apps.
        return getInstalledSmingAppList(false) +
               getWebAppList()
    }

    // 설치된 스밍 앱 리스트
    fun getInstalledSmingAppList(onlySupportListPlay: Boolean): List<SmingAppInfo> {
        // 1. 설치된 스밍 앱 정보만 작성해요!
        val listSmingAppInfo: List<String> = listSmingApp.filter { pkgName ->
            isAppInstalled(pkgName)
        }
        // 1.1. list play 지원 여부로 필터링
        val filteredAppInfo = listSmingAppInfo.filter { pkgName ->
            (!onlySupportListPlay) || isSupportListPlay(pkgName)
        }

        // 2. 실제 데이터로 바꾸어요!
        val listSmingAppInfo2: List<SmingAppInfo> = filteredAppInfo.map { pkgName ->
            SmingAppInfo.createNew(context, pkgName)
        }
        return listSmingAppInfo2
    }

    // 해당 앱이 설치되어 있는지 여부를 반환
    private fun isAppInstalled(packageName: String): Boolean {
        val pm: PackageManager = context.packageManager
        // No launch intent counts as not installed, which also covers apps without a launcher
        // activity.
        val appIntent: Intent = pm.getLaunchIntentForPackage(packageName) ?: return false

        // The launch intent must also resolve to at least one activity.
        val list: List<ResolveInfo> = pm.queryIntentActivities(appIntent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.isNotEmpty()
    }

    // packageName으로부터 list play 지원 여부를 반환
    private fun isSupportListPlay(pkgName: String): Boolean {
        // Keep in line with the ListPlayableSmingApp entries; a package missing there gets no
        // list-play intent.
        return (pkgName == APP_MELON  ||
                pkgName == APP_GENIE ||
                pkgName == APP_BUGS  ||
                pkgName == APP_VIBE)
    }


}
