/*
 * Callbacks through which a write task reports per-job progress and its final outcome.
 */
package com.landenor.smingpicmaker.makeSmingPic;

public interface SmingPicWriteWorkListener {
    void onSmingPicWriteProgress(int doneCount);
    void onSmingPicWriteComplete(boolean taskResult, int doneCount, String msg);
}
