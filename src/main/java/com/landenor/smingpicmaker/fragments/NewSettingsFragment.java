/*
 * Shows a settings menu whose rows each open a SettingsSubFragment built from a preference XML
 * resource. onCreateView connects every row found in the layout to onClick. onClick maps the
 * clicked view id to an XML resource and a fragment tag. openSettingsSubFragment then puts that
 * fragment into settings_container on the back stack and passes it the SettingsChangedListener if
 * one was set.
 */
package com.landenor.smingpicmaker.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.landenor.smingpicmaker.R;

public class NewSettingsFragment extends Fragment implements View.OnClickListener {
    private SettingsChangedListener settingsChangedListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        LinearLayout layout;

        layout = (LinearLayout) rootView.findViewById(R.id.layout_flip_size);

        // The null check lets a layout without this row still inflate; that entry simply has no
        // click handling.
        if(layout != null) {
            layout.setOnClickListener(this);
        }

        layout = (LinearLayout) rootView.findViewById(R.id.layout_image_merge);

        if(layout != null) {
            layout.setOnClickListener(this);
        }

        layout = (LinearLayout) rootView.findViewById(R.id.layout_show_images);

        if(layout != null) {
            layout.setOnClickListener(this);
        }

        layout = (LinearLayout) rootView.findViewById(R.id.layout_auto_capture);

        if(layout != null) {
            layout.setOnClickListener(this);
        }

        layout = (LinearLayout) rootView.findViewById(R.id.layout_sshot_assistant);

        if(layout != null) {
            layout.setOnClickListener(this);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_flip_size) {
            openSettingsSubFragment(R.xml.pref_manual_merge, "settings_flip_size");
        } else if (id == R.id.layout_auto_capture) {
            openSettingsSubFragment(R.xml.pref_auto_capture, "settings_auto_capture");
        } else if (id == R.id.layout_image_merge) {
            openSettingsSubFragment(R.xml.pref_deco_smingpic, "settings_image_merge");
        } else if (id == R.id.layout_show_images) {
            openSettingsSubFragment(R.xml.pref_show_images, "settings_show_images");
        } else if (id == R.id.layout_sshot_assistant) {
            openSettingsSubFragment(R.xml.pref_sshot_assistant, "settings_screenshot_assistant");
        }
    }

    private void openSettingsSubFragment(int xml, String name) {
        SettingsSubFragment frag = SettingsSubFragment.newInstance(xml);

        // The activity's fragment manager runs the transaction, so settings_container is resolved
        // in the activity's views and Back pops to this menu.
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.settings_container, frag, name);
        ft.addToBackStack(null);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the transaction can then be lost when the activity is recreated.
        ft.commitAllowingStateLoss();

        // Setting the listener after commit still comes before the sub-fragment's lifecycle
        // callbacks, because commit only schedules the transaction.
        if(settingsChangedListener != null) {
            frag.setSettingsChangedListener(settingsChangedListener);
        }
    }

    public void setSettingsChangedListener(SettingsChangedListener listener) {
        settingsChangedListener = listener;
    }
}
