package com.landenor.smingpicmaker.autocap

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.landenor.smingpicmaker.sming_list.VideoItem

/**
 * 현재 리스트 플레이를 지원하는 써드 파티 스밍 앱들을 리스팅하는 enum 클래스
 */
enum class ListPlayableSmingApp(
    private val packageName: String,
    private val scheme: String,     // uri scheme!
    private val delimiter: String,  // 고유 id 리스트를 String으로 표현할 때 id 구분자!
    private val appId: String,      // value 문자열: [M:99999999|G:2123456|B:38451234]
) {
    // ------------------------------------------------------------
    // 플레이 가능 앱 리스트

    Melon(
        "com.iloen.melon",
        "melonapp://play?ctype=1&cid=",
        ",",
        "M",
    ),
    /**
     * Each app uses its own id separator, so the same ids join differently: ";" for Genie versus
     * "," for Melon.
     */
    Genie(
        "com.ktmusic.geniemusic",
        "cromegenie://scan/?landing_type=31&landing_target=",
        ";",
        "G",
    ),
    Bugs(
        "com.neowiz.android.bugs",
        "bugs3://app/tracks/lists?title=전체듣기&miniplay=Y&track_ids=",
        "|",
        "B",
    ),
    /**
     * appId is matched only by its first character against the SID tokens, so "N" picks the
     * "N:..." token.
     */
    Vibe(
        "com.naver.vibe",
        "vibe://listen?version=3&trackIds=",
        ",",
        "N",
    );

    /**
     * 애플리케이션 실행 인텐트를 반환
     */
    fun getLaunchIntent(context: Context, videoItemList: List<VideoItem>?): Intent? {
        // Null means just open the app. An empty list still builds a list-play URI holding only
        // the scheme prefix.
        if (videoItemList == null) {
            // launch하기만 하면 됨!
            return context.packageManager.getLaunchIntentForPackage(this.packageName)
        } else {
            // listplay 인텐트 생성!
            val uri: String = makeLaunchUri(videoItemList)
            // NEW_TASK lets this intent start from a non-Activity context. The plain launch intent
            // above is returned without it.
            val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    /**
     * 리스트 플레이 uri 문자열을 생성
     */
    private fun makeLaunchUri(videoItemList: List<VideoItem>): String {
        val prefix: String = this.scheme

        // Video 리스트로부터 id 문자열 리스트 생성:
        val songIdList: List<String> = videoItemList.mapNotNull { videoItem ->
            extractSongId(videoItem.videoUrl, this.appId)
        }
        // id 리스트로부터 구분자를 이용해 리스트 플레이 문자열 생성!
        val songIdStr: String = songIdList.joinToString(separator = this.delimiter)
        return prefix + songIdStr
    }

    /**
     * SID 문자열에서 song id만 추출합니다.
     */
    @Suppress("SameParameterValue")
    private fun extractSongId(sidStr: String, appId: String): String? {
        // '|'은 정규표현식 메타문자이므로 escape 처리해준다~
        val songIdStrArray: List<String> = sidStr.split("""\|""".toRegex())          // ['M:100', 'G:20314832', 'B:='] or ['N:1234']

        // appId로 시작하는 토큰 찾기
        val foundToken = songIdStrArray.firstOrNull { it[0] == appId[0] }   // 'M:100' or 'G:20314832' or 'B:=' or 'N:1234' or null!

        // 값(prefix 제거)을 리턴
        return (foundToken?.substring(2)) // ex) "100" | "G:20314832"에서 "20314832"만 넘겨주기 위해 2 인덱스로부터 substring 수행
    }

    // ------------------------------------------------------------
    // companion object

    companion object {
        /**
         * 패키지 이름으로부터 ListPlayableSmingApp을 반환
         */
        fun getFromPackageName(packageName: String): ListPlayableSmingApp? {
            // Must list every enum entry. Any other package gives null.
            return when (packageName) {
                ListPlayableSmingApp.Melon.packageName -> ListPlayableSmingApp.Melon
                ListPlayableSmingApp.Genie.packageName -> ListPlayableSmingApp.Genie
                ListPlayableSmingApp.Bugs.packageName  -> ListPlayableSmingApp.Bugs
                ListPlayableSmingApp.Vibe.packageName  -> ListPlayableSmingApp.Vibe
                else -> null
            }
        }
    }

}
