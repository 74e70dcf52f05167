/*
 * Binds the views of the fragment_duk_profile_change layout to typed final fields, so callers
 * reach its two buttons, profile image, label, container and underline without repeated lookups.
 * Callers get an instance from inflate, which builds the layout and then calls bind, or from bind
 * on a view tree that is already inflated. bind looks up every child ID in a fixed order and stops
 * with a NullPointerException naming the first ID it cannot find, so a returned binding never
 * holds a null view.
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

import com.landenor.smingpicmaker.R;

public final class FragmentDukProfileChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button btnRemoveImage;

  @NonNull
  public final LinearLayout layoutProfile;

  @NonNull
  public final TextView txtProfileImage;

  @NonNull
  public final ImageView viewProfileImage;

  @NonNull
  public final View viewUnderline;

  private FragmentDukProfileChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnChange, @NonNull Button btnRemoveImage,
      @NonNull LinearLayout layoutProfile, @NonNull TextView txtProfileImage,
      @NonNull ImageView viewProfileImage, @NonNull View viewUnderline) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnRemoveImage = btnRemoveImage;
    this.layoutProfile = layoutProfile;
    this.txtProfileImage = txtProfileImage;
    this.viewProfileImage = viewProfileImage;
    this.viewUnderline = viewUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDukProfileChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDukProfileChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and then adds the root itself only when asked, so
    // both cases share the same bind path; passing true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_duk_profile_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDukProfileChangeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor to the error path while
    // id still holds the ID that failed; e.g. if btn_remove_image is absent, id equals
    // R.id.btn_remove_image when the break fires.
    missingId: {
      id = R.id.btn_change;
      Button btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_remove_image;
      Button btnRemoveImage = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveImage == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.txt_profile_image;
      TextView txtProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileImage == null) {
        break missingId;
      }

      id = R.id.view_profile_image;
      ImageView viewProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileImage == null) {
        break missingId;
      }

      id = R.id.view_underline;
      View viewUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top element is another type throws
      // ClassCastException here, after every child lookup has passed.
      return new FragmentDukProfileChangeBinding((ConstraintLayout) rootView, btnChange,
          btnRemoveImage, layoutProfile, txtProfileImage, viewProfileImage, viewUnderline);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
