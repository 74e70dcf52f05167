/*
 * Dialog that lets the user add one video to a saved list or to a fresh list. The title and URL
 * travel in the fragment arguments set through newInstance, so they are present when the dialog is
 * built. The choices are a new-list entry followed by the names of the lists loaded from
 * SMListDAO. Picking one inserts a VideoItem and shows a success or error toast.
 */
package com.landenor.smingpicmaker.smingList;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dao.SMListDAO;

import java.util.List;

public class SmingListDlg extends DialogFragment {
    private static final String BUNDLE_KEY_TITLE = "title";
    private static final String BUNDLE_KEY_URL = "url";

    public static SmingListDlg newInstance(String videoTitle, String url) {
        SmingListDlg dlg = new SmingListDlg();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_TITLE, videoTitle);
        args.putString(BUNDLE_KEY_URL, url);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String title = getArguments().getString(BUNDLE_KEY_TITLE);
        final String url = getArguments().getString(BUNDLE_KEY_URL);

        final SMListDAO dao = new SMListDAO(getActivity());
        final List<ListItem> listSMListItem = dao.getVideoSmingList(true);
        // The click handler captures this list, so item positions map onto it with an offset of
        // one.
        final String[] listItems = extractTitles(listSMListItem);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(listItems, (dialog, position) -> {
            Activity parent = getActivity();
            SMListDAO dao1 = new SMListDAO(parent);

            // The first entry creates a new list
            boolean onlyCurrent = (position == 0);
            long listId;

            if (onlyCurrent) {
                listId = createNewList(dao1);
            } else {
                // Entry 0 is the new-list choice, so with lists A and B, tapping position 2 picks
                // index 1, which is B.
                listId = listSMListItem.get(position - 1).listId;
            }
            long ret = insertVideoItem(dao1, listId, title, url);
            // A listId of -1 from a failed list creation makes insertVideoItem return -1 at once,
            // so both kinds of failure show the same error toast.
            int msgId = (ret == -1) ? R.string.msg_err_add_to_list : R.string.msg_add_done;

            Toast.makeText(parent, msgId, Toast.LENGTH_SHORT).show();
        });

        builder.setTitle(R.string.label_select_list_to_add);
        return builder.create();
    }

    private String[] extractTitles(List<ListItem> listSMListItem) {
        // One extra slot holds the new-list label at index 0, ahead of the list names in DAO
        // order.
        String[] names = new String[listSMListItem.size() + 1];
        int idx = 0;

        names[idx++] = getString(R.string.label_add_to_new_list);

        for (ListItem listItem : listSMListItem) {
            names[idx++] = listItem.listName;
        }
        return names;
    }

    private long createNewList(SMListDAO dao) {
        ListItem listItem = new ListItem();
        String name = getString(R.string.label_new_list);
        // The new list's name is the label followed by the current time in "yyyy.MM.dd HH:mm"
        // format.
        listItem.listName = name + " - " + C.GetFormattedCurrentDateTime("yyyy.MM.dd HH:mm");

        return dao.addNewSmingList(listItem);
    }

    private long insertVideoItem(SMListDAO dao1, long listId, String title, String url) {
        if (listId == -1) {
            return -1;
        }
        VideoItem videoItem = new VideoItem();
        videoItem.listId = listId;
        videoItem.videoTitle = title;
        videoItem.videoUrl = url;
        return dao1.addVideoItem(videoItem);
    }
}
