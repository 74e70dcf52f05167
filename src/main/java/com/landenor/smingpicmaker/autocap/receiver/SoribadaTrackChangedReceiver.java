/*
 * Turns the system play-state broadcast into play-start and play-end callbacks, treating a playing
 * broadcast more than one second after the open track as a track change.
 */
package com.landenor.smingpicmaker.autocap.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landenor.smingpicmaker.type.TrackInfo;

public class SoribadaTrackChangedReceiver extends BaseTrackChangedReceiver {

	@Override
	public IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.music.playstatechanged");
		return intentFilter;
	}

	@Override
	public boolean isLocalBroadcastReceiver(){
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		TrackInfo trackInfo = TrackInfo.CreateFromIntent(intent);

		// Intents whose parsed duration is -1 are ignored.
		if(trackInfo.mDuration == -1){
			return; //do nothing
		}
		else if(prevTrackInfo == null && !trackInfo.mIsPlaying){
			return; //do nothing
		}
		else if(prevTrackInfo == null){
			playStateChangeListener.onPlayStart(trackInfo);
			prevTrackInfo = trackInfo;
		}
		else if(trackInfo.mIsPlaying && prevTrackInfo.getElapsedTimeMillis() > 1000){ //1초 이내의 재생 이벤트는 무시한다
			 playStateChangeListener.onPlayEnd(prevTrackInfo);
			 playStateChangeListener.onPlayStart(trackInfo);
			 prevTrackInfo = trackInfo;
		}
		else if(!trackInfo.mIsPlaying){
			// Unlike the Melon receiver, the stop broadcast's own metadata is passed to onPlayEnd
			// unchanged.
			playStateChangeListener.onPlayEnd(trackInfo);
			prevTrackInfo = null;
		}
	}
}
