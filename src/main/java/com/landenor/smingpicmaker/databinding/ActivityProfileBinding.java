/*
 * inflate builds activity_profile and passes its root to bind, which looks up the cancel,
 * clear-text and OK buttons, the profile image and the nickname field in that order. bind either
 * returns a binding with all five views filled in or throws a NullPointerException naming the
 * first id it could not find, so callers never see a partial binding.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

/**
 * View binding for activity_profile: the profile image, the nickname field and its clear button,
 * and the cancel and OK buttons.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnClearText;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final EditText txtNickname;

  /**
   * Private: bind is the only caller and passes it views already checked for null.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnClearText, @NonNull Button btnOk, @NonNull ImageView profileImage,
      @NonNull EditText txtNickname) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClearText = btnClearText;
    this.btnOk = btnOk;
    this.profileImage = profileImage;
    this.txtNickname = txtNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; parent, when given, only supplies layout params, and
    // the view joins it through addView only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup lets a break from this labelled block carry the failing id to
    // the throw; e.g. if only txt_nickname is missing, the three buttons and the image are found
    // and the message names txt_nickname.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear_text;
      Button btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.txt_nickname;
      EditText txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout.
      return new ActivityProfileBinding((LinearLayout) rootView, btnCancel, btnClearText, btnOk,
          profileImage, txtNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
