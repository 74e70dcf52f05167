/*
 * Deletes a batch of images on a background thread through the content resolver, reporting a
 * running count to a listener on the main thread. Path groups are walked in order as one flat
 * sequence; each path is mapped to a content Uri by MyFileController and removed, and completion
 * is reported with a success flag and any error message.
 */
package com.landenor.smingpicmaker.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImageDeletionWorker extends AsyncTask<Void, Integer, Boolean> {

    public interface ImageDeletionListener {
        /* onImageDeletionComplete: 이미지 삭제 결과를 반환한다.
           Params:
            isSuccess - 성공 여부
            errMsg - 실패 이유 문자열
         */
        void onImageDeletionProgress(int progress);
        void onImageDeletionComplete(boolean isSuccess, String errMsg);
    }

    private ImageDeletionListener   imageDeletionListener;
    private WeakReference<Context>  contextRef;
    private List<List<String>>      imagePathSetList;   // 삭제대상 이미지 경로 리스트들의 리스트
    private String                  lastErrMsg;
    /**
     * Counts deletions across all groups together, not per group.
     */
    private int                     doneCnt = 0;

    public ImageDeletionWorker(Context context, List<List<String>> imagePathSetList) {
        super();
        this.contextRef = new WeakReference<>(context);
        this.imagePathSetList = imagePathSetList;
    }

    public void setImageDeletionListener(ImageDeletionListener imageDeletionListener) {
        this.imageDeletionListener = imageDeletionListener;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        if (this.imageDeletionListener != null) {
            this.imageDeletionListener.onImageDeletionComplete(isSuccess, this.lastErrMsg);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (this.imageDeletionListener != null) {
            this.imageDeletionListener.onImageDeletionProgress(values[0]);
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Context context = this.contextRef.get();
        if (context == null) {
            lastErrMsg = "Fail to get context reference";
            return false;
        }

        for (List<String> imagePathSet : this.imagePathSetList) {
            for (String imagePath : imagePathSet) {

                // Progress is sent before the delete, so it is the 1-based number of the item
                // being worked on; with groups of 2 and 3 paths the listener sees 1 through 5.
                publishProgress(this.doneCnt + 1);
                deleteImage(context, imagePath);

                this.doneCnt++;
            }
        }

        return true;
    }

    private void deleteImage(Context context, String imagePath) {
        Uri props = MyFileController.INSTANCE.getContentUriFromPath(context, imagePath);
        // Paths with no matching content Uri are skipped without error, and the task still returns
        // true.
        if (props == null) {
            return;
        }
        context.getContentResolver().delete(props, null, null);
    }

}
