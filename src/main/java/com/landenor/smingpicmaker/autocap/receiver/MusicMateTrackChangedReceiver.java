/*
 * Reacts to notification-posted broadcasts from the Music Mate app, reading title and text from
 * the notification extras rather than its RemoteViews. The session logic works like the other
 * notification receivers, with one extra guard. isPlayEnd and playEndTime record when a session
 * was closed because audio had stopped. That record blocks a new start for one second afterwards.
 */
package com.landenor.smingpicmaker.autocap.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.type.TrackInfo;

public class MusicMateTrackChangedReceiver extends NotificationTrackChangedReceiver{

	/**
	 * isPlayEnd is set only when a session ends with audio inactive, and cleared on the next
	 * accepted start.
	 */
	private boolean isPlayEnd = false;
	private long playEndTime;

	@Override
	public IntentFilter getIntentFilter(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.landenor.smingpicmaker.noti.posted");
		return intentFilter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		StatusBarNotification statusBarNotification = intent.getParcelableExtra("statusbar_notification");

		String pkgName = statusBarNotification.getPackageName();
		if(!"skplanet.musicmate".equals(pkgName)){
			return; //not from the target app
		}
		else if(action == null){
			return; //we do not know this action...
		}
		else if(action.equals("com.landenor.smingpicmaker.noti.posted")){
			onNotificationPosted(statusBarNotification.getNotification());
		}
	}

	@Override
	void onNotificationPosted(Notification notification) {
		Bundle extras = notification.extras;

		TrackInfo trackInfo = new TrackInfo();

		// The extras "android.title" and "android.text" supply track and artist; a missing one
		// leaves that field unset rather than failing.
		Object title = extras.get("android.title");
		if(title != null)
			trackInfo.mTrack = title.toString();

		Object artist = extras.get("android.text");
		if(artist != null)
			trackInfo.mArtist = artist.toString();

		trackInfo.mInsertTime = System.currentTimeMillis();

		if(prevTrackInfo == null){
			// Example: if playback ended at 10 000 ms and a notification arrives at 10 600 ms, 600
			// ms is under 1000, so it is dropped and no session opens.
			if(isPlayEnd && (C.GetElapsedTime(playEndTime) < 1000)){
				return; //재생이 끝난 뒤 1초 이내의 시작은 무시한다
			}

			isPlayEnd = false;
			playStateChangeListener.onPlayStart(trackInfo);
			prevTrackInfo = trackInfo;
		}
		else if(prevTrackInfo.getElapsedTimeMillis() > 1500){ //1.5 초 이내의 노티는 무시한다!
			playStateChangeListener.onPlayEnd(prevTrackInfo);
			C.SleepSilently(500);

			if(audioManager.isMusicActive()){
				playStateChangeListener.onPlayStart(trackInfo);
				prevTrackInfo = trackInfo;
			}
			else{
				prevTrackInfo = null;
				// The end time is recorded here so the guard at the start branch can suppress a
				// notification that follows within a second.
				isPlayEnd = true;
				playEndTime = System.currentTimeMillis();
			}
		}
	}
}
