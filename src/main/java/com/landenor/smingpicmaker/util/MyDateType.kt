/*
 * Names five date display kinds; only the constants are defined here, with no pattern attached.
 */
package com.landenor.smingpicmaker.util

enum class MyDateType {
    DateKo,
    DateTimeKo,
    DateWeekKo,

    Date,
    DateTime
}
