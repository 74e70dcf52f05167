/*
 * Holds a comment id, user and reporter ids, and report text, all immutable.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class ReportCommentParam(
    val commentId: Int,
    val userId: Int,
    val reporterId: Int,
    val reportCntn: String
)
