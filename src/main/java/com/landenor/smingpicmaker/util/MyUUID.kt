/*
 * Returns a per-installation identifier: the value stored in MySettings if present, otherwise a
 * new random UUID that is saved before it is returned.
 */
package com.landenor.smingpicmaker.util

import android.content.Context
import java.util.UUID

class MyUUID(private val context: Context) {
  fun getUuid():String {
    val uuid = MySettings.getUUID(context)
    if (uuid != null) {
      return uuid
    }

    val randomUUID = UUID.randomUUID().toString()
    MySettings.setUUID(context, randomUUID)

    return randomUUID
  }
}
