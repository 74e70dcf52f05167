/*
 * Shows a custom review-prompt layout in an AlertDialog with three buttons, each reporting one of
 * the RESULT_ codes to a listener set through setListener. A click only forwards the code; nothing
 * in this class dismisses the dialog, so the listener, which receives this fragment, decides what
 * follows.
 */
package com.landenor.smingpicmaker.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.landenor.smingpicmaker.R;

public class AskReviewDlg extends DialogFragment {

    /**
     * Held only in this field and not in the arguments, so a recreated fragment has no listener
     * until setListener is called again.
     */
    private AskReviewDlgListener mListener;

    /**
     * Codes passed as selection: the like button sends 0, dislike sends 1 and later sends 2.
     */
    public static final int RESULT_YES = 0;
    public static final int RESULT_NO = 1;
    public static final int RESULT_LATER = 2;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_ask_review, null);

        Button btnLike = view.findViewById(R.id.btn_like);
        Button btnDislike = view.findViewById(R.id.btn_dislike);
        Button btnLater = view.findViewById(R.id.btn_later);

        btnLike.setOnClickListener((v) -> {
            btnClicked(RESULT_YES);
        });

        btnDislike.setOnClickListener((v) -> {
            btnClicked(RESULT_NO);
        });

        btnLater.setOnClickListener((v) -> {
            btnClicked(RESULT_LATER);
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        AlertDialog dlg = builder.create();
        return dlg;
    }

    /**
     * With no listener set, a click is ignored and the dialog stays open.
     */
    private void btnClicked(int selection) {
        if (mListener != null) {
            mListener.onItemClick(this, selection);
        }
    }

    public interface AskReviewDlgListener {
        public void onItemClick(DialogFragment dialog, int selection);
    }

    public void setListener(AskReviewDlgListener listener) {
        this.mListener = listener;
    }
}
