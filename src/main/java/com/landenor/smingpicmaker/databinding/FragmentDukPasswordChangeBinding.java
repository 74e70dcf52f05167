/*
 * Binds the eight views of fragment_duk_password_change: one Button, three EditTexts, one TextView
 * and three TextInputLayouts, under a ConstraintLayout root. inflate builds the tree and passes it
 * to bind. bind looks up the views in a fixed order and either builds the binding or throws
 * NullPointerException naming the first missing id. The fields are final and set once by the
 * private constructor.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

public final class FragmentDukPasswordChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnChange;

  /**
   * Three EditText fields and three TextInputLayout fields share types. The positional arguments
   * in bind are all that keep the current, new and confirm fields apart, so a swap there still
   * compiles.
   */
  @NonNull
  public final EditText edtCurrPassword;

  @NonNull
  public final EditText edtNewPassword;

  @NonNull
  public final EditText edtNewPasswordConfirm;

  @NonNull
  public final TextView labelDivider;

  @NonNull
  public final TextInputLayout tilCurrPassword;

  @NonNull
  public final TextInputLayout tilNewPassword;

  @NonNull
  public final TextInputLayout tilNewPasswordConfirm;

  /**
   * Private, so an instance exists only after bind has found all eight views.
   */
  private FragmentDukPasswordChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnChange, @NonNull EditText edtCurrPassword, @NonNull EditText edtNewPassword,
      @NonNull EditText edtNewPasswordConfirm, @NonNull TextView labelDivider,
      @NonNull TextInputLayout tilCurrPassword, @NonNull TextInputLayout tilNewPassword,
      @NonNull TextInputLayout tilNewPasswordConfirm) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.edtCurrPassword = edtCurrPassword;
    this.edtNewPassword = edtNewPassword;
    this.edtNewPasswordConfirm = edtNewPasswordConfirm;
    this.labelDivider = labelDivider;
    this.tilCurrPassword = tilCurrPassword;
    this.tilNewPassword = tilNewPassword;
    this.tilNewPasswordConfirm = tilNewPasswordConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDukPasswordChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDukPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView only when asked. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_duk_password_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDukPasswordChangeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Eight lookups run in order, and the first null ends the search. Example: if edt_new_password
    // (third) and til_curr_password (sixth) are both missing, the message names edt_new_password.
    missingId: {
      id = R.id.btn_change;
      Button btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.edt_curr_password;
      EditText edtCurrPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtCurrPassword == null) {
        break missingId;
      }

      id = R.id.edt_new_password;
      EditText edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      id = R.id.edt_new_password_confirm;
      EditText edtNewPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.label_divider;
      TextView labelDivider = ViewBindings.findChildViewById(rootView, id);
      if (labelDivider == null) {
        break missingId;
      }

      id = R.id.til_curr_password;
      TextInputLayout tilCurrPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrPassword == null) {
        break missingId;
      }

      id = R.id.til_new_password;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      id = R.id.til_new_password_confirm;
      TextInputLayout tilNewPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPasswordConfirm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentDukPasswordChangeBinding((ConstraintLayout) rootView, btnChange,
          edtCurrPassword, edtNewPassword, edtNewPasswordConfirm, labelDivider, tilCurrPassword,
          tilNewPassword, tilNewPasswordConfirm);
    }
    // getResourceName yields the full name, in the form package:id/label_divider, so the message
    // identifies the view rather than showing its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
