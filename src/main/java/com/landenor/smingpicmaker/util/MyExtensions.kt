package com.landenor.smingpicmaker.util

import android.util.Patterns
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The SHA-512 hash of this text in lower-case hex (what the Dukcheduler server stores). */
fun String.toSHAEncode(): String = SHA512Cipher.encrypt(this)

fun String.isEmailAddress(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** This date in the given SimpleDateFormat pattern, e.g. "(E)" gives the weekday. */
fun Date.toString(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/** SQLite 0/1 columns: 0 is false. */
fun Int.toBoolean(): Boolean = this != 0

fun Boolean.toInt(): Int = if (this) 1 else 0
