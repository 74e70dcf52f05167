/*
 * Wraps the inflater_help layout, a LinearLayout root with one title TextView resolved by id. Both
 * inflate methods end in bind, which throws NullPointerException with the resource name if
 * txt_help_title is absent.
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

public final class InflaterHelpBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView txtHelpTitle;

  private InflaterHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView txtHelpTitle) {
    this.rootView = rootView;
    this.txtHelpTitle = txtHelpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only through addView below; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.inflater_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterHelpBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup, so a failure always names txt_help_title.
    missingId: {
      id = R.id.txt_help_title;
      TextView txtHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHelpTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new InflaterHelpBinding((LinearLayout) rootView, txtHelpTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
