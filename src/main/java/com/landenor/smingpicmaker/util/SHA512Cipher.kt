/*
 * Turns a string into the lowercase hex form of its SHA-512 digest: 64 bytes give 128 characters.
 */
package com.landenor.smingpicmaker.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SHA512Cipher {

  @Throws(NoSuchAlgorithmException::class)
  fun encrypt(input: String): String {
    val resultStringBuilder = StringBuilder()
    val sha512Digest = MessageDigest.getInstance("SHA-512")
    // Kotlin's toByteArray encodes the string as UTF-8.
    sha512Digest.update(input.toByteArray())
    sha512Digest.digest().forEach { b ->
      val sb = StringBuilder(Integer.toHexString(b.toInt() and 0xff))
      while (sb.length < 2) {
        sb.insert(0, "0")
      }
      resultStringBuilder.append(StringBuilder(sb.substring(sb.length - 2)))
    }
    return resultStringBuilder.toString()
  }
}
