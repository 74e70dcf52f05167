/*
 * Holds one alarm's artist and schedule details in mutable fields that start empty or zero, and
 * derives display text, epoch millis and an image URL from them.
 */
package com.landenor.smingpicmaker.dukcheduler.data

import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.util.MyDateType
import com.landenor.smingpicmaker.util.toDateString

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class DukAlarmData : Serializable {
    var artistId: Int = 0
    var scheduleId: Int = 0
    var alarmTime: String = ""
    var artistName: String = ""
    var artistProfile: String = ""
    var scheduleTitle: String = ""
    var scheduleBody: String = ""

    fun getFormattedAlarmTime(): String {
        return alarmTime.toDateString(MyDateType.DateTimeKo)
    }

    fun getMillisAlarmTime(): Long {
        // Parses in the default time zone, and a string that fails the pattern, including an unset
        // alarmTime, makes parse throw rather than return null.
        val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(alarmTime)
        return date?.time ?: 0L
    }

    fun getArtistProfileUrl(): String {
        // Joins by plain concatenation and adds no separator.
        return DukchedulerUrl.artistImageBaseUrl + artistProfile
    }
}
