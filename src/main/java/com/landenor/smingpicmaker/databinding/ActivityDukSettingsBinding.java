/*
 * Binds the settings layout's AdView and FrameLayout to final fields under its ConstraintLayout
 * root. Inflate creates the tree, and bind resolves the two IDs in order. bind then returns the
 * binding, or throws a NullPointerException naming the first absent view.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.landenor.smingpicmaker.R;

public final class ActivityDukSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView adView;

    /**
     * Only the container view itself is referenced. Views added inside it later are not tracked by
     * this binding, since its fields never change.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityDukSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.adView = adView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDukSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself. When attachToParent is true, the root is added with
     * parent.addView, which needs a non-null parent.
     */
    @NonNull
    public static ActivityDukSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_duk_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDukSettingsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // With both views absent, the message names adView, because its lookup runs first.
        missingId: {
            id = R.id.adView;
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // getRoot returns this same cast root, the tree whose two children were just found. A
            // root of another class throws ClassCastException here.
            return new ActivityDukSettingsBinding((ConstraintLayout) rootView, adView,
                    fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
