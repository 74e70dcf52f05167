/*
 * Wraps an inflated list-item layout and gives typed access to its root LinearLayout, one
 * thumbnail ImageView and two TextViews. Both inflate overloads build the view tree and then call
 * bind. bind looks each child up once and stores it in a final field, so callers use the fields
 * instead of searching again.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class InflaterSmingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgListThumb;

  @NonNull
  public final TextView txtItemCount;

  @NonNull
  public final TextView txtListTitle;

  private InflaterSmingListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgListThumb,
      @NonNull TextView txtItemCount, @NonNull TextView txtListTitle) {
    this.rootView = rootView;
    this.imgListThumb = imgListThumb;
    this.txtItemCount = txtItemCount;
    this.txtListTitle = txtListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterSmingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without a parent's layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterSmingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.inflater_sming_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterSmingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_list_thumb;
      ImageView imgListThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgListThumb == null) {
        break missingId;
      }

      id = R.id.txt_item_count;
      TextView txtItemCount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemCount == null) {
        break missingId;
      }

      id = R.id.txt_list_title;
      TextView txtListTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtListTitle == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new InflaterSmingListBinding((LinearLayout) rootView, imgListThumb, txtItemCount,
          txtListTitle);
    }
    // Example: if img_list_thumb is found but txt_item_count is not, id still holds
    // txt_item_count, txt_list_title is never searched, and the message ends with txt_item_count's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
