/*
 * Holds one schedule record that Gson can fill from JSON, because each field is bound to an
 * upper-case key by SerializedName. Fields are mutable and keep their defaults when a key is
 * absent. scheduleTime is not stored: it is computed again on each read from scheduleDtm.
 */
package com.landenor.smingpicmaker.dukcheduler.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The count, ban and ID fields are Ints that default to 0, while isOnline and isOffline are Chars
 * that default to '0'.
 */
class ScheduleItem : Serializable {
    /**
     * 연예인 ID
     */
    @SerializedName( value = "ARTIST_ID" )
    var artistId = 0
    /**
     * 댓글 수
     */
    @SerializedName( value = "COMMENT_CNT" )
    var commentCount = 0
    /**
     * 차단 여부
     */
    @SerializedName( value = "IS_BANNED" )
    var isBanned = 0

    /**
     * 링크 수
     */
    @SerializedName( value = "LINK_CNT" )
    var linkCount = 0

    /**
     * 일정 ID
     */
    @SerializedName( value = "SCHEDULE_ID" )
    var scheduleId = 0

    /**
     * 일정 이미지
     */
    @SerializedName( value = "SCHEDULE_IMG" )
    var scheduleImg: String? = null

    /**
     * 작성자 ID
     */
    @SerializedName( value = "WRITER_ID" )
    var writerId = 0

    /**
     * 일정 일시
     */
    @SerializedName( value = "SCHEDULE_DTM" )
    var scheduleDtm = ""

    /**
     * 일정 제목
     */
    @SerializedName( value = "SCHEDULE_TITLE" )
    var scheduleTitle = ""

    /**
     * 일정 내용
     */
    @SerializedName( value = "SCHEDULE_BODY" )
    var scheduleBody = ""

    /**
     * 온라인 여부
     */
    @SerializedName( value = "IS_ONLINE" )
    var isOnline = '0'

    /**
     * 오프라인 여부
     */
    @SerializedName( value = "IS_OFFLINE" )
    var isOffline = '0'

    /**
     * 온라인 링크
     */
    @SerializedName( value = "ONLINE_LINK" )
    var onlineLink = ""

    /**
     * 오프라인 주소
     */
    @SerializedName( value = "OFFLINE_ADDR" )
    var offlineAddr = ""

    /**
     * 일정 등록자명
     */
    @SerializedName( value = "WRITER_NM" )
    var writerNm = ""

    /**
     * 시간 표시 문자열
     */
    val scheduleTime: String
        get() {
            // scheduleDtm must hold at least 12 characters; otherwise substring throws
            // StringIndexOutOfBoundsException, and the empty default also throws. Characters 8 and
            // 9 give the hour.
            val hour = scheduleDtm.substring( 8, 10 )
            // Characters 10 and 11 give the minute, so a value ending in "0905" gives minute "05".
            val minute = scheduleDtm.substring( 10, 12 )
            // Both parts are joined as they are, with no padding or checks, so that value gives
            // "09:05".
            return "$hour:$minute"
        }
}
