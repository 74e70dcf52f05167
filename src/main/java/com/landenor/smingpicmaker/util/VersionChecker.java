/*
 * Fetches a JSON version document from a server URL on a background thread and hands the parsed
 * result to a listener on the main thread. doInBackground reads the whole body and fills a shared
 * VersionCheckResult; when anything failed, onPostExecute overwrites its fields with defaults
 * built from the given default version, so the listener gets a complete object either way. Static
 * helpers compare dotted version strings and read the installed app's version name.
 */
package com.landenor.smingpicmaker.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

// 비동기 서버 버전 체크 클래스
public class VersionChecker extends AsyncTask<Void, Void, Boolean> {

	public interface VersionCheckerListener {
		void onVersionCheckFinish(VersionCheckResult result);
	}
	
	private String mServerUrl;
	private String mDefVersion; // Default version
	private VersionCheckResult mVCResult;
	private VersionCheckerListener mListener;

	public VersionChecker(String serverUrl, String defVer) {
		this.mServerUrl = serverUrl;
		this.mDefVersion = defVer;
		this.mVCResult = new VersionCheckResult();
	}

	public void setVersionCheckerListener(VersionCheckerListener listener) {
		this.mListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		// Lines are rejoined with newlines; a network or read error returns false before any
		// parsing.
		StringBuilder json = new StringBuilder();
		try {
			URL url = new URL(this.mServerUrl);
			URLConnection uc = url.openConnection();
			BufferedReader br = new BufferedReader(new InputStreamReader(uc.getInputStream()));
			try {
				while(true) {
					String tmp = br.readLine();
					if (tmp == null)
						break;
					json.append(tmp).append("\n");
				}
			} finally {
				br.close();
			}
		} catch (IOException ie) {
			return false;
		}

		try {
			// Every key is required: one missing or of the wrong type throws JSONException and the
			// whole result counts as failed.
			JSONObject Jobject = new JSONObject(json.toString());
			this.mVCResult.mLatestVer = Jobject.getString("version");
			this.mVCResult.mMinimumVer = Jobject.getString("minimum_usable_version");
			this.mVCResult.mUpdateMsg = Jobject.getString("update_message");
			this.mVCResult.mNoticeVer = Jobject.getInt("notice_version");
			this.mVCResult.mNoticeTitle = Jobject.getString("notice_title");
			this.mVCResult.mNoticeMsg = Jobject.getString("notice_message");
			this.mVCResult.mAskWriteReview = Jobject.getBoolean("write_review");
			this.mVCResult.mIsSuccess = true;
		} catch (JSONException je) { 
			this.mVCResult.mIsSuccess = false;
			return false;
		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean isSuccess) {
		if (!isSuccess) {
			this.mVCResult.mLatestVer = this.mDefVersion;
			this.mVCResult.mMinimumVer = this.mDefVersion;
			this.mVCResult.mUpdateMsg = "";
			this.mVCResult.mNoticeVer = 0;
			this.mVCResult.mNoticeTitle = "";
			this.mVCResult.mNoticeMsg = "";
			this.mVCResult.mAskWriteReview = false;
		}
		// The listener is called without a null check, so it must be set before execute.
		this.mListener.onVersionCheckFinish(this.mVCResult);
	}

    //a 버전에 대해서 0.0.1 b 버전에 대해서 0.0.2 이면 b 버전이 a 버전보다 최신버전이다.
    public static int CompareVersion(String versionA, String versionB) {
        // Sections compare as numbers, not text: "1.2.10" against "1.2.3" gives 10 - 3 = 7,
        // positive, meaning A is newer; a negative result means B is newer.
        String[] arrVerA = versionA.split("\\.");
        String[] arrVerB = versionB.split("\\.");

        // The loop runs over A's section count; when those all match, any extra sections in B are
        // not looked at.
        for (int i = 0; i < arrVerA.length; ++i) {
            int sectionA = Integer.parseInt(arrVerA[i]);
            int sectionB = Integer.parseInt(arrVerB[i]);

            if (sectionA != sectionB)
                return sectionA - sectionB;
            else
				continue;
        }

		/* If all versions have same value. */
		return 0;
    }

	public static String GetCurrentVersion(Context context) {
		// Returned when the package lookup fails.
		String curversion = "1.0.0";
		try {
			PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			curversion = i.versionName;
		} catch (PackageManager.NameNotFoundException e) { }
		return curversion;
	}
}
