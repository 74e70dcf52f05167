/*
 * Reports a new notice when noticeVersion is nonzero and exceeds dsNoticeVer, or dsNotice is
 * false.
 */
@file:JvmName("VersionResponseKt")

package com.landenor.smingpicmaker.version

fun VersionResponse.hasNewNotice(dsNoticeVer: Int, dsNotice: Boolean): Boolean {
    return if (noticeVersion == null || noticeVersion == 0) false
        else (noticeVersion > dsNoticeVer || dsNotice.not())
}
