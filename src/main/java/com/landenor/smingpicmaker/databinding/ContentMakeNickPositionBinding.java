/*
 * Binds the content_make_nick_position layout, collecting six ImageButtons, two SeekBars and a
 * TextView into public final fields beside its LinearLayout root. The two-argument inflate builds
 * the tree and forwards the root to bind. bind can also be called on a view inflated elsewhere, as
 * long as that view contains all nine IDs. A missing view aborts binding with a
 * NullPointerException naming that ID.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ContentMakeNickPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDown;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final ImageButton btnUp;

  @NonNull
  public final ImageButton btnZMinus;

  @NonNull
  public final ImageButton btnZPlus;

  @NonNull
  public final SeekBar seekbarXPos;

  @NonNull
  public final SeekBar seekbarYPos;

  @NonNull
  public final TextView txtZOrder;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked against
   * null, so no field of a returned binding is null.
   */
  private ContentMakeNickPositionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDown, @NonNull ImageButton btnLeft, @NonNull ImageButton btnRight,
      @NonNull ImageButton btnUp, @NonNull ImageButton btnZMinus, @NonNull ImageButton btnZPlus,
      @NonNull SeekBar seekbarXPos, @NonNull SeekBar seekbarYPos, @NonNull TextView txtZOrder) {
    this.rootView = rootView;
    this.btnDown = btnDown;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnUp = btnUp;
    this.btnZMinus = btnZMinus;
    this.btnZPlus = btnZPlus;
    this.seekbarXPos = seekbarXPos;
    this.seekbarYPos = seekbarYPos;
    this.txtZOrder = txtZOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMakeNickPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root element's layout attributes into
    // container params, so the caller sets params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMakeNickPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is the inflated root that
    // bind expects; attaching happens just below.
    View root = inflater.inflate(R.layout.content_make_nick_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMakeNickPositionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from btn_down to txt_z_order. If, say, btn_z_minus is missing, id still holds
    // R.id.btn_z_minus at the break, and the exception names it.
    missingId: {
      id = R.id.btn_down;
      ImageButton btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_up;
      ImageButton btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.btn_z_minus;
      ImageButton btnZMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnZMinus == null) {
        break missingId;
      }

      id = R.id.btn_z_plus;
      ImageButton btnZPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnZPlus == null) {
        break missingId;
      }

      id = R.id.seekbar_x_pos;
      SeekBar seekbarXPos = ViewBindings.findChildViewById(rootView, id);
      if (seekbarXPos == null) {
        break missingId;
      }

      id = R.id.seekbar_y_pos;
      SeekBar seekbarYPos = ViewBindings.findChildViewById(rootView, id);
      if (seekbarYPos == null) {
        break missingId;
      }

      id = R.id.txt_z_order;
      TextView txtZOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtZOrder == null) {
        break missingId;
      }

      return new ContentMakeNickPositionBinding((LinearLayout) rootView, btnDown, btnLeft, btnRight,
          btnUp, btnZMinus, btnZPlus, seekbarXPos, seekbarYPos, txtZOrder);
    }
    // Reached only by a break, so id is the first missing ID; getResourceName converts it to a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
