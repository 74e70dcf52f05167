/*
 * Shows one nick's title and a preview image with action buttons, and reports the pressed action
 * together with the nick to a listener. newInstance stores the mode and the serialized nick in the
 * arguments. onCreateDialog reads them back, picks which buttons show through initializeDlg, and
 * renders the preview once the image view has been measured. All buttons share one click handler,
 * which turns the clicked button's tag into an action number.
 */
package com.landenor.smingpicmaker.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.nick2.MyNewNick;

// 선택한 닉을 클릭하면 다이얼로그 보여주는 거
public class NewNickSelectDlg extends DialogFragment {
    /**
     * Named action values for the listener; the handler passes whatever integer the clicked
     * button's tag holds.
     */
    public static final int ACTION_CHOICE = 0;
    public static final int ACTION_PREVIEW = 1;
    public static final int ACTION_EDIT = 2;
    public static final int ACTION_DELETE = 3;

    private NewNickSelectDlgListener mListener;
    /**
     * Read from the arguments in onCreateDialog and handed to the listener on each click.
     */
    private MyNewNick nick;

    private static final String BUNDLE_KEY_MODE = "mode";
    private static final String BUNDLE_NICK_DATA = "nick_data";

    public static NewNickSelectDlg newInstance(int mode, MyNewNick nick) {
        NewNickSelectDlg dlg = new NewNickSelectDlg();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_MODE, mode);
        args.putSerializable(BUNDLE_NICK_DATA, nick);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        int mode = getArguments().getInt(BUNDLE_KEY_MODE);
        nick = (MyNewNick)getArguments().getSerializable(BUNDLE_NICK_DATA);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dlgView = inflater.inflate(R.layout.dialog_new_nick_choice, null);
        initializeDlg(dlgView, mode);

        final ImageView iv = dlgView.findViewById(R.id.img_view_nick);
        // The measured size is zero before layout, so drawing waits for the first pre-draw pass,
        // when the view has its size.
        iv.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        try {
                            int height = iv.getMeasuredHeight();
                            int width = iv.getMeasuredWidth();
                            ImageView imgViewThatDrawBitmap = dlgView.findViewById(R.id.img_view_nick);
                            drawNick(imgViewThatDrawBitmap, nick, width, height);
                        }
                        finally {
                            // The finally block removes the listener even if drawing throws, so
                            // the preview is drawn at most once.
                            iv.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        // Returning true lets the current frame go ahead and draw.
                        return true;
                    }
                });


        AlertDialog dlg = new AlertDialog.Builder(getActivity()).setView(dlgView)
                .setTitle(nick.title)
                .create();

        return dlg;
    }

    public void setListener(NewNickSelectDlgListener mListener_) {
        mListener = mListener_;
    }

    private void initializeDlg(View dlgView, int mode) {
        Button btnChoice = dlgView.findViewById(R.id.btn_choice);
        Button btnPreview = dlgView.findViewById(R.id.btn_preview);
        Button btnEdit = dlgView.findViewById(R.id.btn_edit);
        Button btnDelete = dlgView.findViewById(R.id.btn_delete);

        // Mode 5 keeps the choice and preview buttons and hides edit and delete; every other mode
        // hides the choice button instead.
        if (mode == 5) {
            btnDelete.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
        }
        else {
            btnChoice.setVisibility(View.GONE);
        }

        btnChoice.setOnClickListener(mBtnClickListener);
        btnPreview.setOnClickListener(mBtnClickListener);
        btnEdit.setOnClickListener(mBtnClickListener);
        btnDelete.setOnClickListener(mBtnClickListener);
    }

    private void drawNick(ImageView ivDraw, MyNewNick nick, int width, int height) {
        // Takes the larger of the passed size and the current measured size. If either is still
        // zero or less, it falls back to the laid-out size, and it returns without drawing if that
        // is also empty, since a bitmap cannot be created with a zero size.
        width = Math.max(width, ivDraw.getMeasuredWidth());
        height = Math.max(height, ivDraw.getMeasuredHeight());
        if (width <= 0 || height <= 0) {
            width = ivDraw.getWidth();
            height = ivDraw.getHeight();
            if (width <= 0 || height <= 0)
                return;
        }

        // The bitmap matches the view exactly: a 300x200 view gets a 300x200 ARGB bitmap that the
        // nick draws onto.
        Bitmap bmNick = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cvDraw = new Canvas(bmNick);

        nick.draw(getActivity(), cvDraw);

        ivDraw.setImageBitmap(bmNick);
    }

    private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons without a tag are ignored. A tag must be an integer string, because parseInt
            // throws otherwise.
            if (v.getTag() != null) {
                if (mListener != null) {
                    int action = Integer.parseInt(v.getTag().toString());
                    mListener.onDialogItemClick(NewNickSelectDlg.this, action, nick);
                }
            }
        }
    };

    public interface NewNickSelectDlgListener {
        public void onDialogItemClick(NewNickSelectDlg dialog, int action, MyNewNick nick);
    }
}
