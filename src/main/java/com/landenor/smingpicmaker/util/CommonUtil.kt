package com.landenor.smingpicmaker.util

import android.app.PendingIntent
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger

object CommonUtil {
    /**
     * 예외를 로그로 남기고 Crashlytics에 기록한다. 호출한 쪽은 계속 진행한다.
     */
    fun writeException(t: Throwable) {
        Logger.e(t, t.message ?: t.javaClass.name)
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    /**
     * PendingIntent flags with FLAG_IMMUTABLE added where the system knows it (API 23+); from API 31
     * one of the mutability flags is required.
     */
    fun getPendingIntentFlag(flag: Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flag or PendingIntent.FLAG_IMMUTABLE else flag
    }
}
