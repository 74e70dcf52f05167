/*
 * Wraps a layout whose root is a CardView and has no named child views, so the holder exposes only
 * that root; inflate builds the view and bind wraps it.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.landenor.smingpicmaker.R;

public final class CaptureButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private CaptureButtonBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.capture_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureButtonBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the CardView cast below, which throws
    // ClassCastException for any other root type, are the only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CaptureButtonBinding((CardView) rootView);
  }
}
