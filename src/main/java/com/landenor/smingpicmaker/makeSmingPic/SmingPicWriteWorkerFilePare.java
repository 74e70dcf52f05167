/*
 * Runs one background job that joins a start image and an end image side by side into a single
 * saved PNG through SmingPicWriter, then reports back on the main thread. The caller builds it
 * with a context and nick, then sets the file pair, optional song info, the movie flag and a
 * listener before starting it, since doInBackground reads those fields. A failure is stored in
 * lastErrMsg and sent to the listener with a done count of 0, and success with 1. A separate
 * static helper copies the same pair into a sample background folder.
 */
package com.landenor.smingpicmaker.makeSmingPic;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.util.DeviceInfo;
import com.landenor.smingpicmaker.util.MyFileController;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SmingPicWriteWorkerFilePare extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Weak so a running task does not keep the context alive; if it has been collected by the time
     * doInBackground runs, the job fails with a fixed message.
     */
    private WeakReference<Context> contextRef;
    private SmingPicWriteWorkListener smingPicWriteListener;
    private File startBitmapFile;
    private File endBitmapFile;
    private MyNewNick nick;
    /**
     * Set only on failure, so the listener receives null on success.
     */
    private String lastErrMsg;
    /**
     * Empty strings mean "not given" to makeNewImgFileName, as for title below.
     */
    private String artist = "";
    private String title = "";
    private boolean isMovieSming;

    public SmingPicWriteWorkerFilePare(Context context, MyNewNick nick) {
        contextRef = new WeakReference<>(context);
        this.nick = nick;
    }

    public void setSmingPicWriteListener(SmingPicWriteWorkListener l) {
        smingPicWriteListener = l;
    }

    public void setBitmapFilePare(File startBitmapFile, File endBitmapFile) {
        this.startBitmapFile = startBitmapFile;
        this.endBitmapFile = endBitmapFile;
    }

    public void setSongInfo(String artist, String title) {
        this.artist = artist;
        this.title = title;
    }

    public void setIsMovieSming(boolean is) {
        isMovieSming = is;
    }

    /**
     * With artist "A" and title "B" the name is the safe form of "A-B", an underscore, the
     * timestamp and ".png". With only one of them given, that one alone is used. With neither, the
     * name is just the timestamp and ".png".
     */
    private String makeNewImgFileName() {
        if (artist.isEmpty() && title.isEmpty()) {
            return C.GetFormattedCurrentDateTime("yyMMdd_HHmmss") + ".png";
        } else if (artist.isEmpty() || title.isEmpty()) {
            String path = C.ConvertFilenameSafeString(artist.isEmpty() ? title : artist);
            return path + "_" + C.GetFormattedCurrentDateTime("yyMMdd_HHmmss") + ".png";
        } else {
            String path = C.ConvertFilenameSafeString(artist + "-" + title);
            return path + "_" + C.GetFormattedCurrentDateTime("yyMMdd_HHmmss") + ".png";
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Context context = contextRef.get();
        if (context == null) {
            lastErrMsg = "Fail to get context reference";
            return false;
        }

        SmingPicWriter writer = new SmingPicWriter(context);

        writer.statusBarHeight = DeviceInfo.GetStatusBarHeight(context);
        // This worker never paints over the status bar area, unlike the path-list worker, which
        // reads the setting.
        writer.isHideStatusBar = false;
        writer.isMovieSming = isMovieSming;
        writer.nick = nick;

        try {
            // Order matters: the writer lays out images left to right in list order, so the start
            // image takes the left slot and the end image the right.
            writer.addBitmapPath(startBitmapFile.getAbsolutePath());
            writer.addBitmapPath(endBitmapFile.getAbsolutePath());

            writer.write(makeNewImgFileName());

        } catch (Exception e) {
            lastErrMsg = e.getLocalizedMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean taskResult) {
        if (smingPicWriteListener != null) {
            // Only one image is ever written here, so the count is 1 on success and 0 otherwise.
            int doneCount = taskResult ? 1 : 0;
            smingPicWriteListener.onSmingPicWriteComplete(taskResult, doneCount, lastErrMsg);
        }
    }

    /**
     * Empties the folder first so it holds only the latest pair, named by the current milliseconds
     * plus 0 or 1. A failed copy empties it again so no half pair remains, and the error is
     * recorded, not thrown.
     */
    public static void SaveToSampleBkDir(Context context, File startBitmapFile, File endBitmapFile)
    {
        File sampleBkDir = MyFileController.PrepareLocalStorage(context, "SampleBKImg");
        MyFileController.EmptyDirectory(sampleBkDir);

        String name0 = System.currentTimeMillis() + "0.png";
        String name1 = System.currentTimeMillis() + "1.png";

        try {
            File dest0 = new File(sampleBkDir, name0);
            File dest1 = new File(sampleBkDir, name1);

            MyFileController.Copy_over19(startBitmapFile, dest0);
            MyFileController.Copy_over19(endBitmapFile, dest1);

        } catch (IOException e) {
            MyFileController.EmptyDirectory(sampleBkDir);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
