/*
 * Binds the activity_sming_list_text_paste layout, exposing its load button and its text input
 * field. inflate creates the views and hands the root to bind. bind confirms both children exist
 * before wrapping them, and a missing one stops with an exception naming its ID.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ActivitySmingListTextPasteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoad;

  @NonNull
  public final EditText editInputText;

  /**
   * Private, so callers cannot pair arbitrary views; instances come only from bind after both
   * lookups succeed.
   */
  private ActivitySmingListTextPasteBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoad,
      @NonNull EditText editInputText) {
    this.rootView = rootView;
    this.btnLoad = btnLoad;
    this.editInputText = editInputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmingListTextPasteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmingListTextPasteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as this layout's root. A true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_sming_list_text_paste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmingListTextPasteBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // btn_load is checked before edit_input_text, so when both are absent only btn_load appears in
    // the error message.
    missingId: {
      id = R.id.btn_load;
      Button btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.edit_input_text;
      EditText editInputText = ViewBindings.findChildViewById(rootView, id);
      if (editInputText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws before the binding is created.
      return new ActivitySmingListTextPasteBinding((LinearLayout) rootView, btnLoad, editInputText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
