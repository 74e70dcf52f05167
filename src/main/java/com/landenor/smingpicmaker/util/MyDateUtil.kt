/*
 * Formats the current or a given instant through SimpleDateFormat in the default locale. It uses
 * the device time zone unless UTC is requested. It also derives weekday values from a year, month
 * and day. The current-time helpers all go through getFormattedDateTimeString.
 */
package com.landenor.smingpicmaker.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

object MyDateUtil {
    fun getCurrentTime(): String {
        // SS prints milliseconds with at least two digits, so the text is 16 or 17 characters and
        // substring keeps 16: 7 ms ends in 07, and 123 ms ends in 12.
        return getFormattedCurrentDateTime("yyyyMMddHHmmssSS").substring(0, 16)
    }

    fun getCurrentDate(): String {
        return getFormattedCurrentDateTime("yyyyMMdd")
    }

    @Suppress("unused")
    fun getCurrentYearMonth(): String {
        return getFormattedCurrentDateTime("yyyyMM")
    }

    fun getWeekName(_year: Int, _monthOfYear: Int, _dayOfMonth: Int): String {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so 0 means January; the hour and minute keep the current
        // time.
        calendar.set(_year, _monthOfYear, _dayOfMonth)

        // EEE gives the short weekday name in the device language.
        val format = SimpleDateFormat("EEE", Locale.getDefault())

        return format.format(calendar.time)
    }

    @Suppress("unused")
    fun getWeekCode(_year: Int, _monthOfYear: Int, _dayOfMonth: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(_year, _monthOfYear, _dayOfMonth)

        // 1 is Sunday through 7, Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    @Suppress("unused")
    fun getFormattedDate(_year: Int, _month: Int, _day: Int): String {
        // Only month and day are zero-padded: month 3 and day 7 append 0307 after the year.
        return _year.toString() +
                (if (_month < 10) "0" else "") + _month.toString() +
                (if (_day < 10) "0" + _day else _day).toString()
    }

    fun getFormattedCurrentDateTime(_format: String?): String {
        return getFormattedDateTimeString(System.currentTimeMillis(), _format, false)
    }

    fun getFormattedDateTimeString(timeMillis: Long, format: String?, useUTC0: Boolean): String {
        val date = Date(timeMillis)

        val dateFormat = SimpleDateFormat(format, Locale.getDefault())

        if (useUTC0) {
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        }

        return dateFormat.format(date)
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun logPrintDate(millis: Long, format: String?, prefix: String) {
    }

    @Suppress("unused")
    fun getGMTDiffMillis(): Int {
        // Offset in milliseconds of the default zone, without daylight saving.
        return GregorianCalendar().timeZone.rawOffset
    }
}
