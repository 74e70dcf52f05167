/*
 * Same shape as the comment report value, but keyed by a link id instead.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class ReportLinkParam(
    val linkId: Int,
    val userId: Int,
    val reporterId: Int,
    val reportCntn: String
)
