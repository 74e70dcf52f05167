/*
 * Offers a list of fonts in a dialog, with each entry a TextView shown in its own typeface, and
 * reports the tapped entry's display name and font key to a listener. newInstance stores the title
 * in the arguments. onCreateDialog collects the views, labels and styles them with applyFont, then
 * wires up the clicks. The font key travels from applyFont to the click handler through each
 * view's tag. setListener returns the dialog so calls can be chained.
 */
package com.landenor.smingpicmaker.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;

public class FontSelectDlg extends DialogFragment {

    private static final String BUNDLE_KEY_TITLE = "title";

    /**
     * Not kept in the arguments, so a recreated fragment reports nothing until setListener is
     * called again.
     */
    private FontSelectDlgListener mListener;

    public interface FontSelectDlgListener {
        public void onItemClick(DialogFragment dialog, String fontName, String fontKey);
    }

    public static FontSelectDlg newInstance(String title) {
        FontSelectDlg dlg = new FontSelectDlg();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_TITLE, title);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getArguments().getString(BUNDLE_KEY_TITLE);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dlgView = inflater.inflate(R.layout.dialog_font_select, null);

        // The order matters: applyFont must tag the views before any click handler can read the
        // tags.
        TextView txtThatViews[] = getFontViewArray(dlgView);
        applyFont(txtThatViews);
        setOnItemClickListener(txtThatViews);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dlgView)
               .setTitle(title);

        return builder.create();
    }

    public FontSelectDlg setListener(FontSelectDlgListener listener_) {
        this.mListener = listener_;
        return this;
    }

    /**
     * Eighteen views. Position i in this array is paired with position i of arr_fonts_value in
     * applyFont, so adding or reordering a view needs the same change in that array.
     */
    private TextView [] getFontViewArray(View dlgView) {
        TextView txtThatViews [] = {
                dlgView.findViewById(R.id.txt_default),
                dlgView.findViewById(R.id.txt_nanum_pen),
                dlgView.findViewById(R.id.txt_nanum_square),

                dlgView.findViewById(R.id.txt_yanolja_ya),
                dlgView.findViewById(R.id.txt_gabia_solmee),
                dlgView.findViewById(R.id.txt_gabia_bombaram),
                dlgView.findViewById(R.id.txt_gabia_napjak),
                dlgView.findViewById(R.id.txt_bm_dohyeon),
                dlgView.findViewById(R.id.txt_bm_jua),
                dlgView.findViewById(R.id.txt_bm_yeonsung),
                dlgView.findViewById(R.id.txt_bm_kiranghaerang),
                dlgView.findViewById(R.id.txt_swagger),
                dlgView.findViewById(R.id.txt_tvn_enjoy_stories),
                dlgView.findViewById(R.id.txt_tmon_monsori),
                dlgView.findViewById(R.id.txt_circle),

                dlgView.findViewById(R.id.txt_gyeonggi_title),
                dlgView.findViewById(R.id.txt_goyang),
                dlgView.findViewById(R.id.txt_yisunshin_dotum)
        };

        return txtThatViews;
    }

    private void setOnItemClickListener(TextView txtThatViews []) {
        for (TextView btnFont : txtThatViews) {
            btnFont.setOnClickListener((v) -> {
                TextView txtFont = (TextView)v;
                if (mListener != null)
                    mListener.onItemClick(this, txtFont.getText().toString(), (String)txtFont.getTag());

            });
        }
    }

    private void applyFont(TextView txtThatViews []) {
        int index = 0;
        for (TextView txtView : txtThatViews) {
            // index runs from 0 to 17 in step with the loop, matching each view to the array entry
            // at the same position.
            String fontKey = C.GetStringFromArray(getActivity(), R.array.arr_fonts_value, index);
            String fontName = C.GetFontDisplayName(getActivity(), fontKey);

            txtView.setText(fontName);
            txtView.setTag(fontKey);
            // The "default" key keeps the system typeface. Any other key is opened as an asset
            // file path, and createFromAsset throws if no such asset exists.
            if (fontKey.equals("default") == false) {
                txtView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontKey));
            }
            index++;
        }
    }
}
