/*
 * Binds the activity_sshot_assistant layout: an action button, a finger image, two TextViews, and
 * the root layout itself. inflate builds the view tree and passes its root to bind. bind checks
 * four child IDs in order and exposes the root twice: once through getRoot and once as the
 * layoutRoot field. A missing child stops binding with an exception naming its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ActivitySshotAssistantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView imgFinger;

  /**
   * Refers to the same object as the private root view, not to a separately found child.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView txtRequestPermission;

  @NonNull
  public final TextView txtStartToVisible;

  private ActivitySshotAssistantBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView imgFinger, @NonNull LinearLayout layoutRoot,
      @NonNull TextView txtRequestPermission, @NonNull TextView txtStartToVisible) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.imgFinger = imgFinger;
    this.layoutRoot = layoutRoot;
    this.txtRequestPermission = txtRequestPermission;
    this.txtStartToVisible = txtStartToVisible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySshotAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySshotAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the unattached root is what bind needs. If attachToParent is true, parent must not
    // be null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_sshot_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySshotAssistantBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried, so the exception names
    // that exact view.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.img_finger;
      ImageView imgFinger = ViewBindings.findChildViewById(rootView, id);
      if (imgFinger == null) {
        break missingId;
      }

      // No lookup happens here, since the root itself is used, so this step can never break out.
      // If the root is not a LinearLayout, this cast throws before the two TextViews are checked.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.txt_request_permission;
      TextView txtRequestPermission = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestPermission == null) {
        break missingId;
      }

      id = R.id.txt_start_to_visible;
      TextView txtStartToVisible = ViewBindings.findChildViewById(rootView, id);
      if (txtStartToVisible == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot() and layoutRoot return the same instance.
      return new ActivitySshotAssistantBinding((LinearLayout) rootView, btnAction, imgFinger,
          layoutRoot, txtRequestPermission, txtStartToVisible);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
