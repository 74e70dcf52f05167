/*
 * Pairs a result flag with a new password string, both mutable.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class PasswordChangeResultParam(
    var result: Boolean,
    var newPassword: String
)
