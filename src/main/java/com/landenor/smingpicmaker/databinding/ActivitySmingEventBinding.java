/*
 * Wraps the activity_sming_event layout so callers get its ad banner, zoomable image viewer,
 * empty-state include, swipe-refresh container and list as typed fields instead of repeated ID
 * lookups. Both inflate overloads end in bind. bind resolves every child by ID in a fixed order
 * and only then builds the immutable instance. The first absent view stops the process with an
 * exception naming its resource.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.ortiz.touchview.TouchImageView;
import com.landenor.smingpicmaker.R;

public final class ActivitySmingEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TouchImageView imgViewer;

  /**
   * Held as a nested binding for the included empty-state layout rather than as a raw View, so its
   * own children are reached through it.
   */
  @NonNull
  public final ContentNoItemBinding layoutNoItem;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RecyclerView listView;

  private ActivitySmingEventBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull TouchImageView imgViewer, @NonNull ContentNoItemBinding layoutNoItem,
      @NonNull SwipeRefreshLayout layoutSwipeRefresh, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.adView = adView;
    this.imgViewer = imgViewer;
    this.layoutNoItem = layoutNoItem;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmingEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's own root instead of the
    // parent, which is the view bind must receive. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_sming_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmingEventBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // code after the block reports exactly that view.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.img_viewer;
      TouchImageView imgViewer = ViewBindings.findChildViewById(rootView, id);
      if (imgViewer == null) {
        break missingId;
      }

      id = R.id.layout_no_item;
      View layoutNoItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoItem == null) {
        break missingId;
      }
      // Converted only after the include's view is confirmed present, so the nested binding is
      // always handed a non-null view.
      ContentNoItemBinding binding_layoutNoItem = ContentNoItemBinding.bind(layoutNoItem);

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new ActivitySmingEventBinding((ConstraintLayout) rootView, adView, imgViewer,
          binding_layoutNoItem, layoutSwipeRefresh, listView);
    }
    // For example, if list_view were absent, id still equals R.id.list_view and the message ends
    // with its full resource name in package:id/list_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
