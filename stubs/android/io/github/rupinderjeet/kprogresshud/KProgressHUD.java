// Stand-in for KProgressHUD (io.github.rupinderjeet:kprogresshud, not served by the registry here):
// a progress dialog, a spinner in a dark rounded box over a dimmed screen, that the caller shows
// and dismisses. The back key does not close it.
package io.github.rupinderjeet.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class KProgressHUD {
    /** Only the indeterminate spinner is drawn. */
    public enum Style { SPIN_INDETERMINATE }

    private final Dialog dialog;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xCC000000);
        box.setCornerRadius(padding / 2f);
        FrameLayout content = new FrameLayout(context);
        content.setBackground(box);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /** How dark the screen behind gets, from 0 to 1. */
    public KProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
