/*
 * Shows a message dialog with an optional title, an optional negative button and a "don't show
 * again" checkbox. If a preference key is given and the box is checked when OK is pressed, true is
 * saved under that key in the default shared preferences. WantDontShow reads that value so callers
 * can skip showing the notice. The listener is told of every OK press along with the checkbox
 * state, and the context used for saving comes from the onAttach overrides.
 */
package com.landenor.smingpicmaker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landenor.smingpicmaker.R;

public class NoticeDlg extends DialogFragment {
    public interface NoticeDlgListener {
        void onNoticeDlgPositiveClick(NoticeDlg dlg, boolean checked);
    }
    private NoticeDlgListener mListener = null;
    private Context mContext = null;

    private static final String BUNDLE_KEY_TITLE = "title";
    private static final String BUNDLE_KEY_MESSAGE = "message";
    private static final String BUNDLE_KEY_PREFKEY = "pref_key";
    private static final String BUNDLE_KEY_NEGA_BTN = "negative_btn";

    /**
     * An unset key reads as false, so the notice keeps showing until the box has been checked
     * once.
     */
    public static boolean WantDontShow(Context context, String prefKey) {
        // true는 다시 보여주지 않겠다는 의미, false는 보여주겠다는 의미
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(prefKey, false);
    }

    /**
     * title and negaBtn may be null to leave out the title or the negative button, and a null
     * pref_key turns off saving.
     */
    public static NoticeDlg newInstance(
            String title, String message, String pref_key, String negaBtn) {
        NoticeDlg dlg = new NoticeDlg();

        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_TITLE, title);
        args.putString(BUNDLE_KEY_MESSAGE, message);
        args.putString(BUNDLE_KEY_PREFKEY, pref_key);
        args.putString(BUNDLE_KEY_NEGA_BTN, negaBtn);

        dlg.setArguments(args);
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String pref_key = getArguments().getString(BUNDLE_KEY_PREFKEY);
        String title = getArguments().getString(BUNDLE_KEY_TITLE);
        String message = getArguments().getString(BUNDLE_KEY_MESSAGE);
        String negaBtn = getArguments().getString(BUNDLE_KEY_NEGA_BTN);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dlgView = inflater.inflate(R.layout.dialog_notice, null);

        TextView txtView = dlgView.findViewById(R.id.txt_message);
        txtView.setText(message);

        CheckBox chkBox = dlgView.findViewById(R.id.chk_no_more_show);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dlgView);
        if (title != null)
            builder.setTitle(title);

        builder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> {
                    // With no context, nothing is saved, but the listener is still called.
                    if (mContext != null) {
                        if (pref_key != null && chkBox.isChecked())
                            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(pref_key, true).apply();
                    }

                    if (mListener != null)
                        mListener.onNoticeDlgPositiveClick(NoticeDlg.this, chkBox.isChecked());
                } );
        if (negaBtn != null)
            builder.setNegativeButton(negaBtn, null);

        return builder.create();
    }


    public void setNoticeDlgListener(NoticeDlgListener noticeDlgListener) {
        mListener = noticeDlgListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach(Context) only exists from API 23, so older versions take the context here; on
        // newer versions the Context overload has already set it.
        if (Build.VERSION.SDK_INT < 23)
            this.mContext = activity;
    }
}
