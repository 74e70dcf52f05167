/*
 * Binds the content_make_nick_shadow layout: six ImageButtons, an ImageView, a nested
 * LinearLayout, three SeekBars and an AppCompat SwitchCompat are found by ID. They are held in
 * public final fields with the LinearLayout root. Data flows one way, from inflate through bind to
 * the constructor, and the object holds no state beyond these view references. bind either returns
 * a binding with all twelve views or throws a NullPointerException naming the first absent ID, so
 * code reading these fields needs no null checks.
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

/**
 * Final, with a private constructor and final fields, so the set of bound views is fixed at bind
 * time and cannot be replaced afterwards.
 */
public final class ContentMakeNickShadowBinding implements ViewBinding {
  /**
   * Typed as LinearLayout rather than View, so getRoot returns the concrete type; this depends on
   * bind's cast succeeding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDxLeft;

  @NonNull
  public final ImageButton btnDxRight;

  @NonNull
  public final ImageButton btnDyDown;

  @NonNull
  public final ImageButton btnDyUp;

  @NonNull
  public final ImageButton btnRadiusLess;

  @NonNull
  public final ImageButton btnRadiusMore;

  @NonNull
  public final ImageView imgShadowColor;

  @NonNull
  public final LinearLayout layoutShadowColor;

  @NonNull
  public final SeekBar seekbarDx;

  @NonNull
  public final SeekBar seekbarDy;

  @NonNull
  public final SeekBar seekbarRadius;

  @NonNull
  public final SwitchCompat switchDrawShadow;

  private ContentMakeNickShadowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDxLeft, @NonNull ImageButton btnDxRight,
      @NonNull ImageButton btnDyDown, @NonNull ImageButton btnDyUp,
      @NonNull ImageButton btnRadiusLess, @NonNull ImageButton btnRadiusMore,
      @NonNull ImageView imgShadowColor, @NonNull LinearLayout layoutShadowColor,
      @NonNull SeekBar seekbarDx, @NonNull SeekBar seekbarDy, @NonNull SeekBar seekbarRadius,
      @NonNull SwitchCompat switchDrawShadow) {
    this.rootView = rootView;
    this.btnDxLeft = btnDxLeft;
    this.btnDxRight = btnDxRight;
    this.btnDyDown = btnDyDown;
    this.btnDyUp = btnDyUp;
    this.btnRadiusLess = btnRadiusLess;
    this.btnRadiusMore = btnRadiusMore;
    this.imgShadowColor = imgShadowColor;
    this.layoutShadowColor = layoutShadowColor;
    this.seekbarDx = seekbarDx;
    this.seekbarDy = seekbarDy;
    this.seekbarRadius = seekbarRadius;
    this.switchDrawShadow = switchDrawShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMakeNickShadowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMakeNickShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach set to false and adding the view by hand means root is the inflated layout,
    // not the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.content_make_nick_shadow, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMakeNickShadowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in declaration order, and the first null breaks out with id still set to
    // that lookup's ID. For example, a layout lacking only switch_draw_shadow passes eleven checks
    // and then reports switch_draw_shadow.
    missingId: {
      id = R.id.btn_dx_left;
      ImageButton btnDxLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnDxLeft == null) {
        break missingId;
      }

      id = R.id.btn_dx_right;
      ImageButton btnDxRight = ViewBindings.findChildViewById(rootView, id);
      if (btnDxRight == null) {
        break missingId;
      }

      id = R.id.btn_dy_down;
      ImageButton btnDyDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDyDown == null) {
        break missingId;
      }

      id = R.id.btn_dy_up;
      ImageButton btnDyUp = ViewBindings.findChildViewById(rootView, id);
      if (btnDyUp == null) {
        break missingId;
      }

      id = R.id.btn_radius_less;
      ImageButton btnRadiusLess = ViewBindings.findChildViewById(rootView, id);
      if (btnRadiusLess == null) {
        break missingId;
      }

      id = R.id.btn_radius_more;
      ImageButton btnRadiusMore = ViewBindings.findChildViewById(rootView, id);
      if (btnRadiusMore == null) {
        break missingId;
      }

      id = R.id.img_shadow_color;
      ImageView imgShadowColor = ViewBindings.findChildViewById(rootView, id);
      if (imgShadowColor == null) {
        break missingId;
      }

      id = R.id.layout_shadow_color;
      LinearLayout layoutShadowColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadowColor == null) {
        break missingId;
      }

      id = R.id.seekbar_dx;
      SeekBar seekbarDx = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDx == null) {
        break missingId;
      }

      id = R.id.seekbar_dy;
      SeekBar seekbarDy = ViewBindings.findChildViewById(rootView, id);
      if (seekbarDy == null) {
        break missingId;
      }

      id = R.id.seekbar_radius;
      SeekBar seekbarRadius = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRadius == null) {
        break missingId;
      }

      id = R.id.switch_draw_shadow;
      // The view with this ID must be a SwitchCompat. The generic result of findChildViewById is
      // cast on assignment, so a different widget type surfaces as ClassCastException.
      SwitchCompat switchDrawShadow = ViewBindings.findChildViewById(rootView, id);
      if (switchDrawShadow == null) {
        break missingId;
      }

      return new ContentMakeNickShadowBinding((LinearLayout) rootView, btnDxLeft, btnDxRight,
          btnDyDown, btnDyUp, btnRadiusLess, btnRadiusMore, imgShadowColor, layoutShadowColor,
          seekbarDx, seekbarDy, seekbarRadius, switchDrawShadow);
    }
    // The NullPointerException carries the package-qualified resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
