/*
 * Wraps the content_make_nick_distance layout as a ViewBinding. The inflate overloads turn the
 * layout into a view tree and pass its root to bind. bind finds eight ImageButtons and four
 * SeekBars by ID and stores them, with the LinearLayout root, in one immutable object. Callers
 * read the public final fields instead of calling findViewById. If any ID is missing, bind throws
 * a NullPointerException naming the first one it could not find, so a layout edit that drops or
 * renames a view fails at bind time, not at first use.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

/**
 * Instances are built only through bind, called directly or via inflate, because the constructor
 * is private.
 */
public final class ContentMakeNickDistanceBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRotateCcw;

  @NonNull
  public final ImageButton btnRotateCw;

  @NonNull
  public final ImageButton btnTwistLess;

  @NonNull
  public final ImageButton btnTwistMore;

  @NonNull
  public final ImageButton btnXNarrow;

  @NonNull
  public final ImageButton btnXWide;

  @NonNull
  public final ImageButton btnYNarrow;

  @NonNull
  public final ImageButton btnYWide;

  @NonNull
  public final SeekBar seekbarDistX;

  @NonNull
  public final SeekBar seekbarDistY;

  @NonNull
  public final SeekBar seekbarRotation;

  @NonNull
  public final SeekBar seekbarTwist;

  private ContentMakeNickDistanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnRotateCcw, @NonNull ImageButton btnRotateCw,
      @NonNull ImageButton btnTwistLess, @NonNull ImageButton btnTwistMore,
      @NonNull ImageButton btnXNarrow, @NonNull ImageButton btnXWide,
      @NonNull ImageButton btnYNarrow, @NonNull ImageButton btnYWide,
      @NonNull SeekBar seekbarDistX, @NonNull SeekBar seekbarDistY,
      @NonNull SeekBar seekbarRotation, @NonNull SeekBar seekbarTwist) {
    this.rootView = rootView;
    this.btnRotateCcw = btnRotateCcw;
    this.btnRotateCw = btnRotateCw;
    this.btnTwistLess = btnTwistLess;
    this.btnTwistMore = btnTwistMore;
    this.btnXNarrow = btnXNarrow;
    this.btnXWide = btnXWide;
    this.btnYNarrow = btnYNarrow;
    this.btnYWide = btnYWide;
    this.seekbarDistX = seekbarDistX;
    this.seekbarDistY = seekbarDistY;
    this.seekbarRotation = seekbarRotation;
    this.seekbarTwist = seekbarTwist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMakeNickDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMakeNickDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from parent's layout
    // params while still returning the inflated layout itself. With attach set to true, the
    // inflater would return parent, and bind would receive parent instead.
    View root = inflater.inflate(R.layout.content_make_nick_distance, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMakeNickDistanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before looking it up, so a break leaves id holding the lookup that
    // failed. For example, if both rotate buttons are found but btn_twist_less is absent, the
    // break at the third check reports btn_twist_less, even if later views are also missing.
    missingId: {
      id = R.id.btn_rotate_ccw;
      ImageButton btnRotateCcw = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateCcw == null) {
        break missingId;
      }

      id = R.id.btn_rotate_cw;
      ImageButton btnRotateCw = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateCw == null) {
        break missingId;
      }

      id = R.id.btn_twist_less;
      ImageButton btnTwistLess = ViewBindings.findChildViewById(rootView, id);
      if (btnTwistLess == null) {
        break missingId;
      }

      id = R.id.btn_twist_more;
      ImageButton btnTwistMore = ViewBindings.findChildViewById(rootView, id);
      if (btnTwistMore == null) {
        break missingId;
      }

      id = R.id.btn_x_narrow;
      ImageButton btnXNarrow = ViewBindings.findChildViewById(rootView, id);
      if (btnXNarrow == null) {
        break missingId;
      }

      id = R.id.btn_x_wide;
      ImageButton btnXWide = ViewBindings.findChildViewById(rootView, id);
      if (btnXWide == null) {
        break missingId;
      }

      id = R.id.btn_y_narrow;
      ImageButton btnYNarrow = ViewBindings.findChildViewById(rootView, id);
      if (btnYNarrow == null) {
        break missingId;
      }

      id = R.id.btn_y_wide;
      ImageButton btnYWide = ViewBindings.findChildViewById(rootView, id);
      if (btnYWide == null) {
        break missingId;
      }

      id = R.id.seekbar_dist_x;
      SeekBar seekbarDistX = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDistX == null) {
        break missingId;
      }

      id = R.id.seekbar_dist_y;
      SeekBar seekbarDistY = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDistY == null) {
        break missingId;
      }

      id = R.id.seekbar_rotation;
      SeekBar seekbarRotation = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRotation == null) {
        break missingId;
      }

      id = R.id.seekbar_twist;
      SeekBar seekbarTwist = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTwist == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ContentMakeNickDistanceBinding((LinearLayout) rootView, btnRotateCcw, btnRotateCw,
          btnTwistLess, btnTwistMore, btnXNarrow, btnXWide, btnYNarrow, btnYWide, seekbarDistX,
          seekbarDistY, seekbarRotation, seekbarTwist);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
