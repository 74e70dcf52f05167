/*
 * Holds typed references to the views of the content_no_item layout. inflate creates the views and
 * passes the root to bind, which treats the root LinearLayout as panelNoItem and requires one
 * TextView child before building the holder. getRoot and panelNoItem return the same LinearLayout.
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

public final class ContentNoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout panelNoItem;

  @NonNull
  public final TextView txtNoItem;

  private ContentNoItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout panelNoItem,
      @NonNull TextView txtNoItem) {
    this.rootView = rootView;
    this.panelNoItem = panelNoItem;
    this.txtNoItem = txtNoItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from adding the view, while parent, if given, still shapes
    // its layout parameters. The explicit addView below fails on a null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.content_no_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNoItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up; a missing one is reported by its resource name.
    LinearLayout panelNoItem = (LinearLayout) rootView;

    int id;
    // Breaking out of the label jumps over the return to the error path, with id left on the
    // lookup that failed.
    missingId: {
      id = R.id.txt_no_item;
      TextView txtNoItem = ViewBindings.findChildViewById(rootView, id);
      if (txtNoItem == null) {
        break missingId;
      }

      return new ContentNoItemBinding((LinearLayout) rootView, panelNoItem, txtNoItem);
    }
    // The numeric id becomes a readable resource name, so the message points at the layout entry
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
