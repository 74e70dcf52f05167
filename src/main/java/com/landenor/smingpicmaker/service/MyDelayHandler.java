package com.landenor.smingpicmaker.service;

import android.os.Handler;

/**
 * The capture service's timers on one Handler. Each fire (re)posts its runnable, replacing a pending
 * post of it, and marks it pending; each cancel removes it and clears the mark. The runnables clear
 * their own mark when they run.
 */
public class MyDelayHandler {
    private final Handler handler;

    private boolean isGenie = false;
    private boolean isStartShotCaptureFired = false;
    private boolean isCaptureCallbackFired = false;
    private boolean isStopServiceFired = false;
    private boolean isGenieStopServiceFired = false;

    public MyDelayHandler(Handler handler) {
        this.handler = handler;
    }

    private void post(Runnable r, long delayMillis) {
        handler.removeCallbacks(r);
        handler.postDelayed(r, delayMillis);
    }

    public void setGenie(boolean isGenie) {
        this.isGenie = isGenie;
    }

    public boolean isStartShotCaptureFired() {
        return isStartShotCaptureFired;
    }

    public void setStartShotCaptureFired(boolean fired) {
        isStartShotCaptureFired = fired;
    }

    public void setCaptureCallbackFired(boolean fired) {
        isCaptureCallbackFired = fired;
    }

    public void setStopServiceFired(boolean fired) {
        isStopServiceFired = fired;
    }

    public void setGenieStopServiceFired(boolean fired) {
        isGenieStopServiceFired = fired;
    }

    public void fireStartShotCapture(Runnable r, long delayMillis) {
        isStartShotCaptureFired = true;
        post(r, delayMillis);
    }

    public void cancelStartShotCapture(Runnable r) {
        handler.removeCallbacks(r);
        isStartShotCaptureFired = false;
    }

    public void fireCaptureCallback(Runnable r, long delayMillis) {
        isCaptureCallbackFired = true;
        post(r, delayMillis);
    }

    public void cancelCaptureCallback(Runnable r) {
        handler.removeCallbacks(r);
        isCaptureCallbackFired = false;
    }

    public void fireStopService(Runnable r, long delayMillis) {
        isStopServiceFired = true;
        post(r, delayMillis);
    }

    public void cancelStopService(Runnable r) {
        handler.removeCallbacks(r);
        isStopServiceFired = false;
    }

    /** The stop after six minutes without music is armed only for Genie. */
    public void fireGenieStopService(Runnable r, long delayMillis) {
        if (!isGenie) return;
        isGenieStopServiceFired = true;
        post(r, delayMillis);
    }

    public void cancelGenieStopService(Runnable r) {
        handler.removeCallbacks(r);
        isGenieStopServiceFired = false;
    }
}
