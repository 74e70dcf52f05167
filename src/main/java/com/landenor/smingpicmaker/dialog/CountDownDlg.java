/*
 * Shows a non-cancelable dialog whose message counts down once per second from count. When the
 * count ends it calls the listener's finished callback, and if the user presses cancel first it
 * calls the canceled callback instead. setMessageFormat and setCount only take effect if called
 * before show, which builds the dialog and starts the timer; dismiss stops both.
 */
package com.landenor.smingpicmaker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;

public class CountDownDlg {
    private CountDownDlgListener listener;
    private Context context;
    private String msgFormat = "%d";
    /**
     * Number of seconds to count down, and also the first number shown.
     */
    private int count = 5;
    private AlertDialog dlg;
    private CountDownTimer timer;

    public interface CountDownDlgListener {
        void onCountDownFinished();
        void onCountDownCanceled();
    }

    public CountDownDlg(Context context, CountDownDlgListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setMessageFormat(int id) {
        msgFormat = context.getString(id);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void show() {
        dlg = new AlertDialog.Builder(context)
                .setMessage(getCountMessage(count))
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> {
                            // The timer is assigned after show returns, but the button can only be
                            // pressed once the dialog is on screen, by which time the timer
                            // exists.
                            timer.cancel();

                            if (listener != null)
                                listener.onCountDownCanceled();
                        })
                .setCancelable(false)
                .show();

        // count 초 후까지 표시
        timer = new CountDownTimer(count * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 3990 ms remaining shows 3.
                Spanned message = getCountMessage(millisUntilFinished / 1000);
                dlg.setMessage(message);
            }

            @Override
            public void onFinish() {
                // The listener is told before the dialog closes.
                if (listener != null)
                    listener.onCountDownFinished();
                if (dlg.isShowing())
                    dlg.dismiss();
            }
        }.start();
    }

    public boolean isShowing() {
        return dlg != null && dlg.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dlg.dismiss();
            // The timer is cancelled only when the dialog was still showing.
            if (timer != null)
                timer.cancel();
        }
    }

    @SuppressWarnings("deprecation")
    private Spanned getCountMessage(long count) {
        // %d를 강조 표시
        String boldString = msgFormat.replaceAll("%d", "<b>%d</b>");
        String countString = String.format(boldString, count);

        // 숫자 강조
        Spanned message = Html.fromHtml(countString);

        return message;
    }
}
