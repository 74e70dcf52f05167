/*
 * Builds an Intent that opens one of four music apps, chosen by package name, with a play list
 * made from the given VideoItem entries. The constructor picks a static per-app table;
 * getLaunchIntent turns each item's videoUrl into that app's song id and appends the ids to the
 * app's URI prefix. An unknown package or a null list falls back to the package's ordinary launch
 * intent.
 */
package com.landenor.smingpicmaker.autocap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.landenor.smingpicmaker.smingList.VideoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmingAppLauncher{

	private static final String NM_SCHEME = "scheme";
	private static final String NM_DELIM = "delim";
	private static final String NM_APPID = "appId";

	/**
	 * Each map holds one app's URI prefix, id delimiter and one-letter app id under the NM_* keys;
	 * they are filled once in the static block and shared by every instance.
	 */
	private static Map<String, String> melon;
	private static Map<String, String> genie;
	private static Map<String, String> bugs;
	private static Map<String, String> naver;
	static {
		melon = new HashMap<>();
		melon.put(NM_SCHEME,"melonapp://play?ctype=1&cid=");
		melon.put(NM_DELIM, ",");
		melon.put(NM_APPID, "M");

		genie = new HashMap<>();
		genie.put(NM_SCHEME,"cromegenie://scan/?landing_type=31&landing_target=");
		genie.put(NM_DELIM, ";");
		genie.put(NM_APPID, "G");

		bugs = new HashMap<>();
		bugs.put(NM_SCHEME,"bugs3://app/tracks/lists?title=전체듣기&miniplay=Y&track_ids=");
		bugs.put(NM_DELIM, "|");
		bugs.put(NM_APPID, "B");

		naver = new HashMap<>();
		naver.put(NM_SCHEME,"comnhncorpnavermusic://listen?version=3&trackIds=");
		naver.put(NM_DELIM, ",");
		naver.put(NM_APPID, "N");
	}

	private Map<String, String> currentApp;
	private List<VideoItem> videoItemList;
	private String pkgName;

	public SmingAppLauncher(String pkgName, List<VideoItem> videoItemList){
		this.pkgName = pkgName;
		this.videoItemList = videoItemList;

		int appIndex;

		// Any package other than the four listed ends with currentApp null, which sends
		// getLaunchIntent down the fallback path.
		switch(pkgName){
			case "com.iloen.melon": appIndex=0; break;
			case "com.ktmusic.geniemusic": appIndex=1; break;
			case "com.neowiz.android.bugs": appIndex=2; break;
			case "com.nhn.android.music": appIndex=3; break;
			default: appIndex=-1; break;
		}

		switch(appIndex){
			case 0: currentApp = melon; break;
			case 1: currentApp = genie; break;
			case 2: currentApp = bugs; break;
			case 3: currentApp = naver; break;
			default: currentApp = null; break;
		}
	}

	public Intent getLaunchIntent(Context context){
		boolean smingPossible = (currentApp != null && videoItemList != null);
		Intent intent;

		if(smingPossible){
			String uriStr = makeLaunchUri(this.currentApp, this.videoItemList);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		else {
			// getLaunchIntentForPackage returns null when the package has no launch activity, so
			// this method can return null.
			PackageManager pm = context.getPackageManager();
			intent = pm.getLaunchIntentForPackage(this.pkgName);
		}

		return intent;
	}

	private String makeLaunchUri(Map<String, String> appInfo, List<VideoItem> videoItemList){
		String scheme = appInfo.get(NM_SCHEME);
		String delim = appInfo.get(NM_DELIM);
		String appId = appInfo.get(NM_APPID);

		List<String> songIds = new ArrayList<>();
		// Items with no token for this app are dropped; if none match, the URI is just the bare
		// scheme prefix.
		for(VideoItem videoItem: videoItemList){
			String songId = extractSongId(videoItem.videoUrl, appId);
			if(songId != null)
				songIds.add(songId);
		}

		return scheme + TextUtils.join(delim, songIds);
	}

	private String extractSongId(String videoUrl, String appId){
		// videoUrl holds '|'-separated tokens; the first token whose first character equals the
		// app id wins, minus its first two characters, so "G:5|M:77" gives "77" for Melon.
		String[] tokens = videoUrl.split("\\|");
		for(String token: tokens){
			if(token.charAt(0)==appId.charAt(0))
				return token.substring(2);
		}

		return null;
	}
}
