/*
 * Reacts to posted and removed notifications from the Naver Music app. Each posted notification
 * with readable track info opens a session or, when more than a second has passed, ends the open
 * one and starts another. Removing the notification closes any open session. Audio state is not
 * consulted here.
 */
package com.landenor.smingpicmaker.autocap.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.landenor.smingpicmaker.type.TrackInfo;

public class NaverMusicTrackChangedReceiver extends NotificationTrackChangedReceiver{

	@Override
	public IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.landenor.smingpicmaker.noti.posted");
		// The removed action is registered as well, because removing the notification is how this
		// receiver learns that playback ended.
		intentFilter.addAction("com.landenor.smingpicmaker.noti.removed");
		return intentFilter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		StatusBarNotification statusBarNotification = intent.getParcelableExtra("statusbar_notification");

		String pkgName = statusBarNotification.getPackageName();
		if(!"com.nhn.android.music".equals(pkgName)){
			return; //not from the target app
		}
		else if(action == null){
			return; //we do not know this action...
		}
		else if(action.equals("com.landenor.smingpicmaker.noti.posted")){
			onNotificationPosted(statusBarNotification.getNotification());
		}
		else if(action.equals("com.landenor.smingpicmaker.noti.removed")){
			onNotificationRemoved();
		}
	}

	@Override
	void onNotificationPosted(Notification notification) {
		RemoteViews remoteViews = getRemoteViews(notification);
		if(remoteViews == null){
			return; //do nothing
		}

		TrackInfo trackInfo = getTrackInfo(remoteViews);
		if(trackInfo == null){
			return; //do nothing
		}
		trackInfo.mInsertTime = System.currentTimeMillis();

		if(prevTrackInfo == null){
			// No isMusicActive check is made, so any readable notification opens a session.
			playStateChangeListener.onPlayStart(trackInfo);
		}
		else if(prevTrackInfo.getElapsedTimeMillis() > 1000){
			playStateChangeListener.onPlayEnd(prevTrackInfo);
			playStateChangeListener.onPlayStart(trackInfo);
		}

		// Runs on every readable notification, including those ignored above, so prevTrackInfo
		// always holds the most recent one.
		prevTrackInfo = trackInfo;
	}

	@Override
	void onNotificationRemoved() {
		// Removal with no open session is ignored, so a duplicate removal cannot send a second
		// onPlayEnd.
		if(prevTrackInfo != null){
			playStateChangeListener.onPlayEnd(prevTrackInfo);
			prevTrackInfo = null;
		}
	}
}
