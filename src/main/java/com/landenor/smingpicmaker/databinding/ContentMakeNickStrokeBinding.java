/*
 * Binds the content_make_nick_stroke layout, locating two ImageButtons, an ImageView, a nested
 * LinearLayout, a SeekBar and a SwitchCompat by ID. It exposes them as public final fields
 * alongside the LinearLayout root. inflate creates the tree and passes its root to bind, which is
 * the only path to the private constructor, so a returned binding holds all six views. A missing
 * view makes bind throw a NullPointerException that names it.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ContentMakeNickStrokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnThicknessLess;

  @NonNull
  public final ImageButton btnThicknessMore;

  @NonNull
  public final ImageView imgStrokeColor;

  @NonNull
  public final LinearLayout layoutStrokeColor;

  @NonNull
  public final SeekBar seekbarThickness;

  @NonNull
  public final SwitchCompat switchDrawStroke;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private ContentMakeNickStrokeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnThicknessLess, @NonNull ImageButton btnThicknessMore,
      @NonNull ImageView imgStrokeColor, @NonNull LinearLayout layoutStrokeColor,
      @NonNull SeekBar seekbarThickness, @NonNull SwitchCompat switchDrawStroke) {
    this.rootView = rootView;
    this.btnThicknessLess = btnThicknessLess;
    this.btnThicknessMore = btnThicknessMore;
    this.imgStrokeColor = imgStrokeColor;
    this.layoutStrokeColor = layoutStrokeColor;
    this.seekbarThickness = seekbarThickness;
    this.switchDrawStroke = switchDrawStroke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMakeNickStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater drops the layout attributes of the root element, so the
    // caller must supply layout params when attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMakeNickStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; attaching separately keeps root pointing at the inflated
    // layout rather than parent.
    View root = inflater.inflate(R.layout.content_make_nick_stroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMakeNickStrokeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If layout_stroke_color were missing, id would equal R.id.layout_stroke_color at the fourth
    // check's break, and the seekbar and switch lookups would be skipped.
    missingId: {
      id = R.id.btn_thickness_less;
      ImageButton btnThicknessLess = ViewBindings.findChildViewById(rootView, id);
      if (btnThicknessLess == null) {
        break missingId;
      }

      id = R.id.btn_thickness_more;
      ImageButton btnThicknessMore = ViewBindings.findChildViewById(rootView, id);
      if (btnThicknessMore == null) {
        break missingId;
      }

      id = R.id.img_stroke_color;
      ImageView imgStrokeColor = ViewBindings.findChildViewById(rootView, id);
      if (imgStrokeColor == null) {
        break missingId;
      }

      id = R.id.layout_stroke_color;
      LinearLayout layoutStrokeColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutStrokeColor == null) {
        break missingId;
      }

      id = R.id.seekbar_thickness;
      SeekBar seekbarThickness = ViewBindings.findChildViewById(rootView, id);
      if (seekbarThickness == null) {
        break missingId;
      }

      id = R.id.switch_draw_stroke;
      SwitchCompat switchDrawStroke = ViewBindings.findChildViewById(rootView, id);
      if (switchDrawStroke == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout whose root is another type throws
      // ClassCastException here instead of NullPointerException.
      return new ContentMakeNickStrokeBinding((LinearLayout) rootView, btnThicknessLess,
          btnThicknessMore, imgStrokeColor, layoutStrokeColor, seekbarThickness, switchDrawStroke);
    }
    // getResourceName needs id to be a defined resource, which holds because every id assigned
    // above comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
