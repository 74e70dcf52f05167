/*
 * Holds typed references to the views of the artist-info layout, so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind, which is also
 * the entry point for a tree inflated elsewhere. bind finds each required child by ID and hands
 * the root and children to the private constructor. Every field is final and set once, so the
 * object keeps no changing state. An absent child, or a root or child of the wrong class, makes
 * bind throw rather than return a partly filled object.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.landenor.smingpicmaker.R;

public final class ActivityArtistInfoBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot with its ConstraintLayout type, so generic ViewBinding
     * callers still get the top of the tree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final Button btnChange;

    @NonNull
    public final ImageView imgArtistProfile;

    @NonNull
    public final ImageView imgModifierProfile;

    @NonNull
    public final LinearLayout layoutProfile;

    @NonNull
    public final TextView txtModifierName;

    @NonNull
    public final TextView txtProfileImage;

    @NonNull
    public final View viewUnderline;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; it does nothing
     * but store its arguments.
     */
    private ActivityArtistInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
            @NonNull Button btnChange, @NonNull ImageView imgArtistProfile,
            @NonNull ImageView imgModifierProfile, @NonNull LinearLayout layoutProfile,
            @NonNull TextView txtModifierName, @NonNull TextView txtProfileImage,
            @NonNull View viewUnderline) {
        this.rootView = rootView;
        this.adView = adView;
        this.btnChange = btnChange;
        this.imgArtistProfile = imgArtistProfile;
        this.imgModifierProfile = imgModifierProfile;
        this.layoutProfile = layoutProfile;
        this.txtModifierName = txtModifierName;
        this.txtProfileImage = txtProfileImage;
        this.viewUnderline = viewUnderline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArtistInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so a non-null parent only supplies layout
     * parameters, and the root is added by hand afterwards. Passing attachToParent true with a
     * null parent fails at addView with a NullPointerException.
     */
    @NonNull
    public static ActivityArtistInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_artist_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityArtistInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // view not found in this order. If both btn_change and view_underline are absent, the
        // message names btn_change only.
        missingId: {
            id = R.id.adView;
            // The assignment casts the result of findChildViewById to AdView. A view with this ID
            // but another class therefore throws ClassCastException here instead of breaking out.
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.btn_change;
            Button btnChange = ViewBindings.findChildViewById(rootView, id);
            if (btnChange == null) {
                break missingId;
            }

            id = R.id.img_artist_profile;
            ImageView imgArtistProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgArtistProfile == null) {
                break missingId;
            }

            id = R.id.img_modifier_profile;
            ImageView imgModifierProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgModifierProfile == null) {
                break missingId;
            }

            id = R.id.layout_profile;
            LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
            if (layoutProfile == null) {
                break missingId;
            }

            id = R.id.txt_modifier_name;
            TextView txtModifierName = ViewBindings.findChildViewById(rootView, id);
            if (txtModifierName == null) {
                break missingId;
            }

            id = R.id.txt_profile_image;
            TextView txtProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (txtProfileImage == null) {
                break missingId;
            }

            id = R.id.view_underline;
            View viewUnderline = ViewBindings.findChildViewById(rootView, id);
            if (viewUnderline == null) {
                break missingId;
            }

            // The root is cast only after all eight lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException even when every child exists.
            return new ActivityArtistInfoBinding((ConstraintLayout) rootView, adView, btnChange,
                    imgArtistProfile, imgModifierProfile, layoutProfile, txtModifierName,
                    txtProfileImage, viewUnderline);
        }
        // Turns the numeric ID into its full resource name for the message, for example
        // "com.landenor.smingpicmaker:id/btn_change" when that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // bind therefore never returns null: it either yields a complete binding or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
