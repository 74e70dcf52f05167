/*
 * Binds the dialog_app_exit layout to typed fields for an AdView and two Buttons under a
 * LinearLayout root. inflate creates the views and passes the root to bind. bind looks up each
 * child by id in a fixed order and builds the holder only after all three are found, so a returned
 * binding never has a null field.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.landenor.smingpicmaker.R;

public final class DialogAppExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnExit;

  private DialogAppExitBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull Button btnCancel, @NonNull Button btnExit) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnCancel = btnCancel;
    this.btnExit = btnExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the attach step below is explicit. That step throws
    // if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_app_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppExitBinding bind(@NonNull View rootView) {
    // Each required child is looked up; the first missing one is reported by its resource name.
    int id;
    // The lookups run adView, btn_cancel, btn_exit, and id is overwritten before each one. When
    // several views are absent, only the first in this order is reported; for example, with both
    // buttons missing the message names btn_cancel.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed. A layout whose root is not a
      // LinearLayout therefore fails here with ClassCastException rather than with the
      // missing-view message.
      return new DialogAppExitBinding((LinearLayout) rootView, adView, btnCancel, btnExit);
    }
    // The id left over from the failed lookup is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
