/*
 * Holds an email, a password and a token that may be null, as one immutable value.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class LoginParam(
    val email: String,
    val password: String,
    val fcmToken: String?
)
