/*
 * Wraps a layout whose RelativeLayout root holds a TextView and an ImageView, and keeps both in
 * final fields once bind has found them. Both inflate overloads build the view tree and hand its
 * root to bind, so they share the same lookup and error reporting.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class NewIconLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionbarNotifcationTextview;

  @NonNull
  public final ImageView imgNewIcon;

  private NewIconLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionbarNotifcationTextview, @NonNull ImageView imgNewIcon) {
    this.rootView = rootView;
    this.actionbarNotifcationTextview = actionbarNotifcationTextview;
    this.imgNewIcon = imgNewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the root with no parent, so no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the root is always returned; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.new_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewIconLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The TextView is searched first, so when both children are missing the error names this id.
      id = R.id.actionbar_notifcation_textview;
      TextView actionbarNotifcationTextview = ViewBindings.findChildViewById(rootView, id);
      if (actionbarNotifcationTextview == null) {
        break missingId;
      }

      id = R.id.img_new_icon;
      ImageView imgNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgNewIcon == null) {
        break missingId;
      }

      return new NewIconLayoutBinding((RelativeLayout) rootView, actionbarNotifcationTextview,
          imgNewIcon);
    }
    // getResourceName resolves the id through the root's resources in package:type/entry form. For
    // example, it ends in id/img_new_icon when only the image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
