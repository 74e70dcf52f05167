// Stand-in for CatLoadingView (com.roger.catloadinglibrary, not served by the registry here): a
// loading dialog fragment, a spinner that the user cannot close, shown and dismissed by the caller.
package com.roger.catloadinglibrary;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

public class CatLoadingView extends DialogFragment {
    public CatLoadingView() {
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        return dialog;
    }
}
