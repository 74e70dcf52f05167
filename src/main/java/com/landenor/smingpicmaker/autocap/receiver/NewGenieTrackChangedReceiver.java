/*
 * Reacts to notification-posted broadcasts from the Genie app, reading track info from the
 * notification's RemoteViews. A session opens only if audio is active when the first readable
 * notification arrives. A notification more than 1.5 s after the open track ends that session,
 * pauses 500 ms, and then reopens or closes based on isMusicActive.
 */
package com.landenor.smingpicmaker.autocap.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.type.TrackInfo;

public class NewGenieTrackChangedReceiver extends NotificationTrackChangedReceiver{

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
		// Other apps' notifications arrive on the same action, so the package name is the filter.
		if(!"com.ktmusic.geniemusic".equals(pkgName)){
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
	public void onNotificationPosted(Notification notification) {
		RemoteViews remoteViews = getRemoteViews(notification);
		if(remoteViews == null){
			return; //do nothing
		}

		TrackInfo trackInfo = getTrackInfo(remoteViews);
		if(trackInfo == null){
			return; //do nothing
		}
		// The timestamp set here is what the 1.5 s check measures against when the next
		// notification arrives.
		trackInfo.mInsertTime = System.currentTimeMillis();

		if(prevTrackInfo == null){
			// A notification that arrives with no open session while audio is silent does not open
			// one.
			if(!audioManager.isMusicActive()){
				//already stopped.
				return; //do nothing
			}

			playStateChangeListener.onPlayStart(trackInfo);
			prevTrackInfo = trackInfo;
		}
		else if(prevTrackInfo.getElapsedTimeMillis() > 1500){ //1.5 초 이내의 노티는 무시한다!
			playStateChangeListener.onPlayEnd(prevTrackInfo);
			// The pause gives playback time to resume before isMusicActive decides whether a new
			// session begins; without it a track change could read as a stop.
			C.SleepSilently(500);

			if(audioManager.isMusicActive()){
				playStateChangeListener.onPlayStart(trackInfo);
				prevTrackInfo = trackInfo;
			}
			else{
				prevTrackInfo = null;
			}
		}
	}
}
