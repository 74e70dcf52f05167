/*
 * Receives Firebase Cloud Messaging events. On a new token it saves the token locally and, when
 * login info exists, sends it to the server, only logging any failure. On an incoming message it
 * checks notification permission and builds a notification that opens the app's launch activity.
 * It then raises the push badge count stored in MySettings and broadcasts that count for launcher
 * badges.
 */
package com.landenor.smingpicmaker.firebase

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.orhanobut.logger.Logger
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.api.DukUserService
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.TokenChangeParam
import com.landenor.smingpicmaker.network.NetCallbackListener
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MySettings

class FBMessagingService : FirebaseMessagingService() {
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        MySettings.setFCMTokenValue(this, newToken)
        // The service can run without the rest of the app started, so user info is loaded here
        // before hasLoginInfo and userId are read.
        DukUserInfo.init(applicationContext)
        if (DukUserInfo.hasLoginInfo()) {
            val param = TokenChangeParam(newToken)
            val service = NetManager.createService(DukUserService::class.java, DukchedulerUrl.baseUrl)
            val call = service.updateFCMToken(DukUserInfo.userId, param)
            // The second callback value is logged only when it is a String, and nothing is
            // retried.
            val listener = NetCallbackListener { isSuccess, errorMessage, _ ->
                if (!isSuccess) {
                    if (errorMessage is String) {
                        Logger.e(errorMessage)
                    }
                }
            }
            NetManager.call(call, listener)
        }
    }
    override fun onMessageReceived(rm: RemoteMessage) {
        super.onMessageReceived(rm)

        // On Android 13 and later without POST_NOTIFICATIONS, the message is dropped and the badge
        // count is not raised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }

        val title = rm.notification?.title
        val body = rm.notification?.body
        // Example: a stored count of 3 gives a notification numbered 4, and 4 is then saved by
        // setNotificationBadge.
        val numBadge = MySettings.getPushBadgeCount(this) + 1
        val notification = createNotification(this, title, body, numBadge)
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notification?.let {
            // The fixed id 0 makes each new notification replace the previous one, while the badge
            // number keeps growing.
            nm.notify(0, it)
            setNotificationBadge(numBadge)
        }
    }
    private fun createNotification(
        context: Context,
        title: String?,
        body: String?,
        badgeCount: Int
    ): Notification?
    {
        // With no launch intent nothing is posted and the badge count stays unchanged.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )

        val channelId = "com.landenor.smingpicmaker.channelid.noti"
        // Channels exist only on Android 8.0 and later. Calling this again with the same id does
        // not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = android.app.NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, "smingpicmaker channel name", importance)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            manager.createNotificationChannel(channel)
        }

        // The "default" id given to the builder is replaced by setChannelId below, so the
        // notification uses channelId.
        val build = NotificationCompat.Builder(context, "default")
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setSmallIcon(R.drawable.ic_make_smingpic)
            .setContentIntent(pendingIntent)
            .setNumber(badgeCount)
            .setChannelId(channelId)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()
        return build
    }
    /**
     * The count is saved before the broadcast, so the next message starts from it even if no
     * receiver handles this action.
     */
    private fun setNotificationBadge(badgeCount: Int) {
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", badgeCount)
        intent.putExtra("badge_count_package_name", applicationContext.packageName)
        intent.putExtra("badge_count_class_name", MainActivity::class.java.name)
        MySettings.setPushBadgeCount(this, badgeCount)
        sendBroadcast(intent)
    }
}
