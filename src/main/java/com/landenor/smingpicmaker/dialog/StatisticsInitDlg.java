/*
 * Asks which statistics to reset through three checkboxes and, on OK, passes their states to the
 * listener set through setStatisticsInitDlgListener. Cancel only closes the dialog and reports
 * nothing.
 */
package com.landenor.smingpicmaker.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.landenor.smingpicmaker.R;

public class StatisticsInitDlg extends DialogFragment {
    /**
     * Held only in this field, so if the fragment is recreated it is null and pressing OK reports
     * nothing.
     */
    private StatisticsInitDlgListener statisticsInitDlgListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_init_statistics, null);

        CheckBox chkSmingPic = view.findViewById(R.id.chk_sming_pic);
        CheckBox chkFavoriteNick = view.findViewById(R.id.chk_favorite_nick);
        CheckBox chkFavoriteArtist = view.findViewById(R.id.chk_favorite_artist);

        AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.label_check_init_items)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (statisticsInitDlgListener != null) {
                        // A checkbox missing from the layout counts as unchecked, so the callback
                        // always gets three booleans. For example, ticking only the second box
                        // gives false, true, false.
                        boolean chkSmingPicValue = chkSmingPic != null && chkSmingPic.isChecked();
                        boolean chkFavoriteNickValue = chkFavoriteNick != null && chkFavoriteNick.isChecked();
                        boolean chkFavoriteArtistValue = chkFavoriteArtist != null && chkFavoriteArtist.isChecked();

                        // The argument order follows the checkbox order: pic, then nick, then
                        // artist.
                        statisticsInitDlgListener.onInitItemSelectDone(chkSmingPicValue, chkFavoriteNickValue, chkFavoriteArtistValue);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        return dlg;
    }

    public void setStatisticsInitDlgListener(StatisticsInitDlgListener statisticsInitDlgListener) {
        this.statisticsInitDlgListener = statisticsInitDlgListener;
    }

    public interface StatisticsInitDlgListener {
        void onInitItemSelectDone(boolean smingPic, boolean favoriteNick, boolean favoriteArtist);
    }
}
