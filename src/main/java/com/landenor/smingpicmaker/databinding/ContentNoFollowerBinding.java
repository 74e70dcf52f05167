/*
 * Holds typed references to the views of the content_no_follower layout. inflate builds the view
 * tree and passes the root to bind, which casts it to a LinearLayout, finds the one required
 * TextView below it and then builds the holder. The root is reachable both through getRoot and as
 * panelNoItem, and both refer to the same object.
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

public final class ContentNoFollowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout panelNoItem;

  @NonNull
  public final TextView txtNoFollower;

  private ContentNoFollowerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout panelNoItem, @NonNull TextView txtNoFollower) {
    this.rootView = rootView;
    this.panelNoItem = panelNoItem;
    this.txtNoFollower = txtNoFollower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNoFollowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNoFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself, although a non-null parent still supplies
    // layout parameters. Attaching happens by hand on the next line, which throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.content_no_follower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNoFollowerBinding bind(@NonNull View rootView) {
    // Each required child is looked up; a missing one is reported by its resource name.
    LinearLayout panelNoItem = (LinearLayout) rootView;

    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so id still holds the
    // resource that was absent.
    missingId: {
      id = R.id.txt_no_follower;
      TextView txtNoFollower = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFollower == null) {
        break missingId;
      }

      return new ContentNoFollowerBinding((LinearLayout) rootView, panelNoItem, txtNoFollower);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
