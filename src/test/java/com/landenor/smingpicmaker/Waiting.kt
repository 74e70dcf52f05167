package com.landenor.smingpicmaker

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, advancing its clock 50 ms a step, until [condition] holds or
 * [timeoutMillis] of real time pass; work on other threads (OkHttp calls, WorkManager workers)
 * goes on meanwhile. Returns the condition's last value.
 */
fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return true
        Thread.sleep(20)
    }
    return condition()
}
