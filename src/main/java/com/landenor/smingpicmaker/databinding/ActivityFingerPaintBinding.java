/*
 * Binds the finger-paint layout to typed fields under a LinearLayout root: the
 * FingerPaintImageView, the brush-color ImageView, the thickness and tolerance SeekBars and the
 * brush-type TextView. inflate creates the tree from R.layout.activity_finger_paint and always
 * hands it to bind. bind looks up the five views one by one. It either returns a binding holding
 * all of them or throws NullPointerException with the resource name of the first view it could not
 * find.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.make_nick.FingerPaintImageView;

public final class ActivityFingerPaintBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * bind assigns the view found at R.id.finger to this type without an explicit check, so a view
     * of another class at that ID makes bind throw ClassCastException.
     */
    public final FingerPaintImageView finger;

    public final ImageView imgBrushColor;

    public final SeekBar seekbarThickness;

    public final SeekBar seekbarTolerance;

    public final TextView txtBrushType;

    private ActivityFingerPaintBinding(@NonNull LinearLayout rootView,
            @NonNull FingerPaintImageView finger, @NonNull ImageView imgBrushColor,
            @NonNull SeekBar seekbarThickness, @NonNull SeekBar seekbarTolerance,
            @NonNull TextView txtBrushType) {
        this.rootView = rootView;
        this.finger = finger;
        this.imgBrushColor = imgBrushColor;
        this.seekbarThickness = seekbarThickness;
        this.seekbarTolerance = seekbarTolerance;
        this.txtBrushType = txtBrushType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFingerPaintBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: layout params are not resolved against a container and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFingerPaintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; attachment happens below and needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_finger_paint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFingerPaintBinding bind(@NonNull View rootView) {
        // The first missing view breaks out to the error below.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after it, with
        // id still holding the ID that was being searched. For example, if seekbar_tolerance is
        // absent, id equals R.id.seekbar_tolerance when the message is built, and txt_brush_type
        // is never looked up.
        missingId: {
            id = R.id.finger;
            FingerPaintImageView finger = ViewBindings.findChildViewById(rootView, id);
            if (finger == null) {
                break missingId;
            }

            id = R.id.img_brush_color;
            ImageView imgBrushColor = ViewBindings.findChildViewById(rootView, id);
            if (imgBrushColor == null) {
                break missingId;
            }

            id = R.id.seekbar_thickness;
            SeekBar seekbarThickness = ViewBindings.findChildViewById(rootView, id);
            if (seekbarThickness == null) {
                break missingId;
            }

            id = R.id.seekbar_tolerance;
            SeekBar seekbarTolerance = ViewBindings.findChildViewById(rootView, id);
            if (seekbarTolerance == null) {
                break missingId;
            }

            id = R.id.txt_brush_type;
            TextView txtBrushType = ViewBindings.findChildViewById(rootView, id);
            if (txtBrushType == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
            return new ActivityFingerPaintBinding((LinearLayout) rootView, finger, imgBrushColor,
                    seekbarThickness, seekbarTolerance, txtBrushType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
