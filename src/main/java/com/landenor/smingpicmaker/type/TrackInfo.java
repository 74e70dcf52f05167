package com.landenor.smingpicmaker.type;

import android.content.Intent;

/**
 * The track a music app reports: what plays, whether it plays, and when the report came in.
 * Receivers fill the fields directly; a play-state broadcast is read by createFromIntent.
 */
public class TrackInfo {
    public String mTrack;
    public String mArtist;
    /** -1 when the report carries no duration. */
    public long mDuration = -1;
    public boolean mIsPlaying;
    public long mInsertTime = System.currentTimeMillis();

    /** Milliseconds since the report came in. */
    public long getElapsedTimeMillis() {
        return System.currentTimeMillis() - mInsertTime;
    }

    public String getTitle() {
        return mTrack == null ? "" : mTrack;
    }

    public String getSafeArtistName() {
        return mArtist == null ? "" : mArtist;
    }

    /** Reads a "com.android.music.playstatechanged" style broadcast. */
    public static TrackInfo createFromIntent(Intent intent) {
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.mTrack = intent.getStringExtra("track");
        trackInfo.mArtist = intent.getStringExtra("artist");
        trackInfo.mDuration = intent.getLongExtra("duration", -1);
        trackInfo.mIsPlaying = intent.getBooleanExtra("playing", false);
        return trackInfo;
    }

    public static TrackInfo CreateFromIntent(Intent intent) {
        return createFromIntent(intent);
    }
}
