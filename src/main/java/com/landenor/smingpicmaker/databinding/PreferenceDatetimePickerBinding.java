/*
 * Wraps a layout whose LinearLayout root holds one TextView. Either inflate overload builds the
 * tree and calls bind, which finds that TextView once and keeps it in a final field for callers.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class PreferenceDatetimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDateFormat;

  private PreferenceDatetimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDateFormat) {
    this.rootView = rootView;
    this.txtDateFormat = txtDateFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceDatetimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceDatetimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching happens separately, so
    // passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.preference_datetime_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceDatetimePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txt_date_format;
      // The only lookup in bind, so a missing-view error from this class always names
      // txt_date_format.
      TextView txtDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (txtDateFormat == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new PreferenceDatetimePickerBinding((LinearLayout) rootView, txtDateFormat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
