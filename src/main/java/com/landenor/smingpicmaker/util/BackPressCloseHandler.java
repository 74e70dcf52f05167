/*
 * Implements press-back-twice-to-exit for an activity: the first press shows a short toast, and a
 * second press within two seconds finishes the activity. It also holds a review-prompt dialog
 * listener and a check for whether to ask for a store review, both reading and writing flags
 * through MySettings.
 */
package com.landenor.smingpicmaker.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dialog.AskReviewDlg;

public class BackPressCloseHandler {

    /**
     * Starting at 0 makes the first gap far larger than the interval, so the first press always
     * shows the toast and mToast is set before any cancel.
     */
    private long mPressedTime = 0;
    private Activity mActivity;
    private Toast mToast;
    private static final int CLOSE_INTERVAL_TIME = 2000;

    public BackPressCloseHandler(Activity context) {
        this.mActivity = context;
    }

    public void onBackPress() {
        long curTime = System.currentTimeMillis();
        long gapTime = curTime - mPressedTime;

        // Example: presses at t and t+1500 ms close the activity; at t and t+2500 ms the second
        // press only shows the toast again and restarts the window.
        if (gapTime > CLOSE_INTERVAL_TIME) {
            mPressedTime = curTime;
            showMessage();
        } else if (gapTime <= CLOSE_INTERVAL_TIME){
            this.mActivity.finish();
            this.mToast.cancel();
        }
    }

    private void showMessage() {
        this.mToast = Toast.makeText(this.mActivity, mActivity.getString(R.string.msg_onemore_to_finish), Toast.LENGTH_SHORT) ;
        this.mToast.show();
    }

    private AskReviewDlg.AskReviewDlgListener askReviewDlgListener = new AskReviewDlg.AskReviewDlgListener() {
        @Override
        public void onItemClick(DialogFragment dialog, int resId) {
            // resId 0 opens the store page and marks the review done, 1 marks it done without
            // opening anything, 2 stores a hold of 15 through SetAskReviewHoldDate; in each case
            // the activity then finishes.
            if(resId == 0) {
                // yes, i want to write review.
                MySettings.SetWriteReviewDone(mActivity, true);
                Intent store = new Intent(Intent.ACTION_VIEW);
                String strURI = "market://details?id=com.landenor.smingpicmaker";
                store.setData(Uri.parse(strURI));
                try{
                    // When no app can handle the market URI the store is skipped, but the review
                    // is already marked done.
                    mActivity.startActivity(store);
                }
                catch(ActivityNotFoundException e){
                    // 마켓 어플 실행을 할 수 없는 단말기....
                }
            }
            else if(resId == 1) {
                // no, never ask.
                MySettings.SetWriteReviewDone(mActivity, true);
            }
            else if(resId == 2) {
                // remind later
                MySettings.SetAskReviewHoldDate(mActivity, 15);
            }

            mActivity.finish();
        }
    };

    @Deprecated
    private boolean askWriteReview() {
        boolean writeReviewDone = (MySettings.GetWriteReviewDone(this.mActivity) == true);
        if(writeReviewDone) {
            return false;
        }

        boolean askWriteReview = (MySettings.GetAskWriteReview(this.mActivity) == true);
        if(askWriteReview == false) {
            return false;
        }

        // Both dates are yyyyMMdd strings parsed to int, so numeric order matches calendar order;
        // a hold date still ahead, or one that doesn't parse, means don't ask.
        String strHoldDate = MySettings.GetAskReviewHoldDate(this.mActivity);
        String strCurrentDate = C.GetFormattedCurrentDateTime("yyyyMMdd");
        try {
            int holdDate = Integer.parseInt(strHoldDate);
            int currentDate = Integer.parseInt(strCurrentDate);
            if((holdDate - currentDate) > 0)
            {
                return false;
            }
        }
        catch(NumberFormatException e) {
            return false;
        }

        int nMadeImgCnt = MySettings.GetMadeImgCnt(this.mActivity);
        if(nMadeImgCnt < 50) {
            return false;
        }

        return true;
    }
}
