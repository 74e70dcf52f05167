/*
 * Holds the schedule, user and reporter IDs plus the report text as one immutable value.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class ReportScheduleParam
(
    val scheduleId : Int,
    val userId : Int,
    val reporterId :Int,
    val reportCntn : String
)
