/*
 * Turns the system music broadcasts into play-start and play-end callbacks for one session at a
 * time, with prevTrackInfo marking an open session.
 */
package com.landenor.smingpicmaker.autocap.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landenor.smingpicmaker.type.TrackInfo;

public class MelonTrackChangedReceiver extends BaseTrackChangedReceiver{

	@Override
	public IntentFilter getIntentFilter() {
		//인덴트 종류에 따라 아래 두 인덴트 필터를 모두 등록한다.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.music.playstatechanged");
		intentFilter.addAction("com.android.music.metachanged");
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
		else if(!trackInfo.mIsPlaying){
			// The stop broadcast's metadata is replaced with that of the started track before
			// onPlayEnd is called.
			trackInfo.mArtist = prevTrackInfo.mArtist;
			trackInfo.mTrack = prevTrackInfo.mTrack;
			trackInfo.mAlbum = prevTrackInfo.mAlbum;
			playStateChangeListener.onPlayEnd(trackInfo);
			prevTrackInfo = null;
		}
	}
}
