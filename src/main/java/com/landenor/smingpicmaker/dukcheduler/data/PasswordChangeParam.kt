/*
 * Pairs the current and the new password strings in one mutable value.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class PasswordChangeParam(
    var currPassword: String,
    var newPassword: String
)
