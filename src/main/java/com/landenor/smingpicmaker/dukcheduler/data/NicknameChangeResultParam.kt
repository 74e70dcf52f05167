/*
 * Holds a result flag, a nickname and a message, all mutable, with value equality.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class NicknameChangeResultParam(
    var result: Boolean,
    var nickname: String,
    var message: String
)
