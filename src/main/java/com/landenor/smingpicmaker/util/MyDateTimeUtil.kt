/*
 * Turns a yyyyMMddHHmmss timestamp into text relative to now. It gives "방금" within one minute
 * either way, and otherwise a DateUtils relative span at minute granularity.
 */
package com.landenor.smingpicmaker.util

import android.text.format.DateUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object MyDateTimeUtil {
    /**
     * 현재 시간과 주어진 시각 문자열(yyyyMMddHHmmss) 사이의 간격을 문자열로 반환한다.
     */
    fun getTimeSpanTextFromNow(beforeTime: String): String {
        val curDate = Date(System.currentTimeMillis())
        // The string is read in the device's default time zone.
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())

        val beforeDate = try {
            format.parse(beforeTime)
        } catch (e: ParseException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return beforeTime
        }

        if (beforeDate == null) {
            return ""
        }

        // For example, 30 s before or after now gives "방금", while 5 minutes before gives the
        // localized relative phrase.
        return if (abs(beforeDate.time - curDate.time) < 60 * 1000) {
            "방금"
        } else {
            DateUtils.getRelativeTimeSpanString(beforeDate.time, curDate.time, DateUtils.MINUTE_IN_MILLIS)
                .toString()
        }
    }
}
