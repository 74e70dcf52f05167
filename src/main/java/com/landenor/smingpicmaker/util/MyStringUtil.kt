/*
 * Formats a string that starts with twelve digits in year, month, day, hour, minute order into one
 * of the MyDateType layouts by slicing fixed positions; only the weekday comes from parsing.
 */
package com.landenor.smingpicmaker.util

import java.text.SimpleDateFormat
import java.util.Locale

fun String.toDateString(type: MyDateType):String {
  // A shorter value, such as an 8-character one, is returned unchanged.
  if (length < 12) {
    return this
  }

  val year = substring(0..3)
  val month = substring(4..5)
  val day = substring(6..7)
  val hour = substring(8..9)
  val minute = substring(10..11)

  val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(this)

  // Only the DateWeekKo branch uses week.
  val week = date?.toString("(E)") ?: ""

  return when (type) {
    MyDateType.Date -> "$year-$month-$day"
    MyDateType.DateKo -> "${year}년 $month" + "월" + " $day" + "일"
    MyDateType.DateTime -> "$year-$month-$day  $hour:$minute"
    MyDateType.DateTimeKo -> {
      "${year}년 $month" + "월" + " $day" + "일" + " $hour:$minute"
    }
    MyDateType.DateWeekKo -> {
      "${year}년 $month" + "월" + " $day" + "일 " + week
    }
  }
}
