/*
 * Base for receivers fed by relayed notifications. It marks them as local broadcast receivers and
 * holds an optional AudioManager for subclasses to consult. It declares the posted and removed
 * hooks that subclasses call from onReceive. It also has a private, reflection-based reader that
 * pulls setText strings out of a RemoteViews, reached only through the logging helper.
 */
package com.landenor.smingpicmaker.autocap.receiver

import android.app.Notification
import android.media.AudioManager
import android.os.Parcel
import android.os.Parcelable
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class NotificationTrackChangedReceiver : BaseTrackChangedReceiver() {

    /**
     * Stays null unless set from outside; the Melon subclass treats null differently in its
     * first-track and later-track checks.
     */
    var audioManager: AudioManager? = null

    override fun isLocalBroadcastReceiver(): Boolean {
        return true
    }

    /**
     * Writes each extracted string at error level under a fixed tag.
     */
    private fun logRemoteViewsContent(remoteViews: RemoteViews) {
        val remoteViewData = parseRemoteViews(remoteViews)

        for (data in remoteViewData) {
            Log.e("#####", data)
        }
    }

    // Reads the text set through setText actions by inspecting the private action list of RemoteViews
    private fun parseRemoteViews(remoteViews: RemoteViews) : MutableList<String> {
        val remoteViewData: MutableList<String> = ArrayList()
        try {
            val actionsField = remoteViews.javaClass.getDeclaredField("mActions")
            actionsField.isAccessible = true
            @Suppress("UNCHECKED_CAST") val actions = actionsField[remoteViews] as ArrayList<Parcelable>
            for (action: Parcelable in actions) {
                // Each action is written to a fresh Parcel and read back in the order
                // writeToParcel wrote it: tag, view id, method name, parameter type, then the
                // value. The finally block recycles every parcel, including those left early by
                // continue.
                val parcel = Parcel.obtain()
                try {
                action.writeToParcel(parcel, 0)
                parcel.setDataPosition(0)
                val tag = parcel.readInt()
                // Only actions whose leading int is 2 are read further; any other tag is skipped.
                if (tag != 2) continue
                parcel.readInt() // viewId
                // A null method name skips the action.
                val methodName = parcel.readString() ?: continue
                if (methodName == "setText") {
                    parcel.readInt() // parameter type
                    val value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString()

                    // trim leading and trailing characters <= ' '
                    var start = 0
                    // For "  ab " (length 5), start moves past the two spaces to 2, then end drops
                    // from 4 to 3, so the substring 2..4 gives "ab".
                    var end = value.length - 1
                    var startSearching = false
                    while (start <= end) {
                        val isRemoving = if (!startSearching) value[start].code <= 32 else value[end].code <= 32
                        if (!startSearching) {
                            if (isRemoving) {
                                start++
                                continue
                            }
                            startSearching = true
                        } else {
                            if (isRemoving) {
                                end--
                            } else break
                        }
                    }
                    // An empty string, or one made only of characters up to ' ', leaves start past
                    // end, and the range 0..0 gives "".
                    remoteViewData.add(value.subSequence(if (start > end) 0 else start, if (start > end) 0 else end + 1).toString())
                }
                } finally {
                    parcel.recycle()
                }
            }
        }
        catch(e: java.lang.Exception)
        {
            // Any reflection or parcel failure is recorded, and the strings already gathered are
            // still returned.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return remoteViewData
    }

    abstract fun onNotificationPosted(notification: Notification)
    open fun onNotificationRemoved() {}

    fun logPrint(sbn: StatusBarNotification) {
    }

    companion object {
        const val MINIMUM_ELAPSED_TIME = 1000L
    }
}
