/*
 * Carries a comment's schedule, writer and text, and Gson uses these camel-case property names
 * because none are annotated.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class CommentParam(
    val scheduleId: Int,
    val writerId: Int,
    val writerNm: String,
    val commentCntn: String
)
