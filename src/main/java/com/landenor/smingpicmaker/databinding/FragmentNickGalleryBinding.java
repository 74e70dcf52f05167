/*
 * Binds fragment_nick_gallery's views: a swipe-refresh container, a RecyclerView for the items,
 * and an included empty-state layout wrapped in its own ContentNoItemBinding. Instances come from
 * inflate, which inflates and then binds, or from bind on an existing tree. Lookups run in a fixed
 * order, and a missing ID aborts with a NullPointerException that names it.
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

import com.landenor.smingpicmaker.R;

public final class FragmentNickGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentNoItemBinding layoutNoItem;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RecyclerView listNickItems;

  private FragmentNickGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentNoItemBinding layoutNoItem, @NonNull SwipeRefreshLayout layoutSwipeRefresh,
      @NonNull RecyclerView listNickItems) {
    this.rootView = rootView;
    this.layoutNoItem = layoutNoItem;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.listNickItems = listNickItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNickGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNickGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root only when attachToParent is true, so the same
    // bind call serves both cases.
    View root = inflater.inflate(R.layout.fragment_nick_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNickGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included layout is found by the ID of its include tag, not by an ID inside it.
      id = R.id.layout_no_item;
      View layoutNoItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoItem == null) {
        break missingId;
      }
      // ContentNoItemBinding.bind checks the included layout's own children, and its exception
      // stops this method before the later lookups run.
      ContentNoItemBinding binding_layoutNoItem = ContentNoItemBinding.bind(layoutNoItem);

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.list_nick_items;
      RecyclerView listNickItems = ViewBindings.findChildViewById(rootView, id);
      if (listNickItems == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top element is another type throws
      // ClassCastException here.
      return new FragmentNickGalleryBinding((ConstraintLayout) rootView, binding_layoutNoItem,
          layoutSwipeRefresh, listNickItems);
    }
    // The ID that failed is turned into its resource name, so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
