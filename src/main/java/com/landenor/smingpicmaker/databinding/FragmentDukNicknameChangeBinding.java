/*
 * Binds the four views of fragment_duk_nickname_change: a Button, an ImageButton, an EditText and
 * a TextInputLayout under a ConstraintLayout root. inflate builds the tree and hands it to bind.
 * bind resolves the views one at a time and either constructs the binding or throws, naming the
 * first id not found.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

public final class FragmentDukNicknameChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnChange;

  /**
   * An ImageButton, not a Button. findChildViewById returns the type the receiving variable
   * declares, so a layout that gives btn_clear another type throws ClassCastException in bind.
   */
  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final EditText edtNickname;

  @NonNull
  public final TextInputLayout tilNickname;

  private FragmentDukNicknameChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnChange, @NonNull ImageButton btnClear, @NonNull EditText edtNickname,
      @NonNull TextInputLayout tilNickname) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnClear = btnClear;
    this.edtNickname = edtNickname;
    this.tilNickname = tilNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDukNicknameChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDukNicknameChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView only when asked. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_duk_nickname_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDukNicknameChangeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // The order is btn_change, btn_clear, edt_nickname, til_nickname. If btn_clear and
    // til_nickname are both missing, only btn_clear is reported, because the search stops at the
    // first null.
    missingId: {
      id = R.id.btn_change;
      Button btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.edt_nickname;
      EditText edtNickname = ViewBindings.findChildViewById(rootView, id);
      if (edtNickname == null) {
        break missingId;
      }

      id = R.id.til_nickname;
      TextInputLayout tilNickname = ViewBindings.findChildViewById(rootView, id);
      if (tilNickname == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentDukNicknameChangeBinding((ConstraintLayout) rootView, btnChange, btnClear,
          edtNickname, tilNickname);
    }
    // The message names the view in the form package:id/edt_nickname, via getResourceName, rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
