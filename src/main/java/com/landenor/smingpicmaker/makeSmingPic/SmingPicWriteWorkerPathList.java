/*
 * Runs a batch background job that writes one joined PNG for each set of image paths, reporting
 * each step and the final count to a listener. Before any writing, the first set is copied into a
 * sample background folder, and a failure there aborts the batch. One SmingPicWriter is reused for
 * every job; only its nick and path list change per job. The nick is either the given one or, when
 * that is marked random, one picked from the stored nicks for each job. The path of the first
 * written file stays available through getFirstWritePath.
 */
package com.landenor.smingpicmaker.makeSmingPic;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dao.NickDataDAO;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.util.DeviceInfo;
import com.landenor.smingpicmaker.util.MyFileController;
import com.landenor.smingpicmaker.util.MySettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class SmingPicWriteWorkerPathList extends AsyncTask<Void, Integer, Boolean> {

    private WeakReference<Context> contextRef;
    private SmingPicWriteWorkListener smingPicWriteListener;
    private MyNewNick nick;
    private List<List<String>> imagePathSetList;
    private String lastErrMsg;

    /**
     * Null until the first write succeeds, and never replaced after that.
     */
    private String firstFilePath = null;
    /**
     * Counts finished writes; if a later job throws, it still holds the number written before the
     * failure, which onPostExecute passes on.
     */
    private int doneCount = 0;

    public SmingPicWriteWorkerPathList(Context context, MyNewNick nick) {
        contextRef = new WeakReference<>(context);
        this.nick = nick;
    }

    public void setImagePathSetList(List<List<String>> imagePathSetList) {
        this.imagePathSetList = imagePathSetList;
    }

    public void setSmingPicWriteListener(SmingPicWriteWorkListener smingPicWriteListener) {
        this.smingPicWriteListener = smingPicWriteListener;
    }

    public String getFirstWritePath() {
        return firstFilePath;
    }

    /**
     * For job 3 the name is the prefix, an underscore, the timestamp, then "_3.png"; the job
     * number keeps names apart when several jobs finish in the same second.
     */
    private String makeNewImgFileName(Context context, String count) {
        return context.getString(R.string.save_file_prefix) + "_" + C.GetFormattedCurrentDateTime("yyMMdd_HHmmss") + "_" + count + ".png";
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        int numOfJobs = imagePathSetList.size();
        // An empty list fails without setting lastErrMsg, so the listener gets a null message and
        // a count of 0.
        if (numOfJobs == 0) {
            return false;
        }

        Context context = contextRef.get();
        if (context == null) {
            lastErrMsg = "Fail to get context reference";
            return false;
        }

        List<String> bkImgList = imagePathSetList.get(0);

        // Loaded once up front and used only when a random nick is picked.
        NickDataDAO dao = new NickDataDAO(context);
        List<MyNewNick> nickList = dao.getNickList();

        try {
            // Inside the try, so a missing source image ends the whole batch as a failure before
            // anything is written.
            saveSampleBkImage(context, bkImgList);

            SmingPicWriter writer = new SmingPicWriter(context);

            writer.statusBarHeight = DeviceInfo.GetStatusBarHeight(context);
            writer.isHideStatusBar = MySettings.IsHideUpbar(context);
            writer.isMovieSming = false;

            for (int i = 0; i < numOfJobs; i++) {
                // Progress is 1-based and sent before the job runs, so the listener sees n as job
                // n starts.
                publishProgress(i + 1);

                if (nick.isRandomNick()) {
                    // A fresh pick is made for every job, so images in one batch can carry
                    // different nicks.
                    writer.nick = nickList.get(C.GetRandomInt(0, nickList.size()));
                } else {
                    writer.nick = nick;
                }

                // Replaces the writer's list with this set, so each job draws only its own images.
                writer.setBitmapPathList(imagePathSetList.get(i));

                String path = writer.write(makeNewImgFileName(context, String.valueOf(i + 1)));

                if (firstFilePath == null) {
                    firstFilePath = path;
                }

                doneCount++;
            }

        } catch (Exception e) {
            lastErrMsg = e.getLocalizedMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... progresses) {
        if (smingPicWriteListener != null) {
            smingPicWriteListener.onSmingPicWriteProgress(progresses[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean taskResult) {
        if (smingPicWriteListener != null) {
            smingPicWriteListener.onSmingPicWriteComplete(taskResult, doneCount, lastErrMsg);
        }
    }

    /**
     * Each copy keeps its source extension, falling back to png when none is found: index 2 of
     * "a.jpg" at time T becomes "T2.jpg". A missing file empties the folder so no partial set
     * remains, then rethrows with a localized message naming the path. Other IOExceptions
     * propagate without clearing it.
     */
    private void saveSampleBkImage(Context context, List<String> bkImgList) throws IOException {
        File sampleBkDir = MyFileController.PrepareLocalStorage(context, "SampleBKImg");
        MyFileController.EmptyDirectory(sampleBkDir);

        for (int j = 0; j < bkImgList.size(); j++) {
            String ext = MyFileController.GetExtFromPath(bkImgList.get(j));
            String name = "" + System.currentTimeMillis() + j + "." + (ext == null ? "png" : ext);

            File dest = new File(sampleBkDir, name);

            try {
                MyFileController.CopyImageToLocal(context, Uri.fromFile(new File(bkImgList.get(j))), dest);
            } catch (FileNotFoundException e) {
                MyFileController.EmptyDirectory(sampleBkDir);
                throw new FileNotFoundException(String.format(context.getString(R.string.msg_err_no_img_file), bkImgList.get(j)));
            }
        }
    }
}
