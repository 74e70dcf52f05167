/*
 * Binds the fragment_gallery layout's coordinator root, floating action button, RecyclerView grid,
 * swipe-refresh container and two text views to typed fields. inflate builds the layout and passes
 * the root to bind. bind resolves each child ID in turn and throws a NullPointerException naming
 * the first one missing, so a returned binding holds only non-null views.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landenor.smingpicmaker.R;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FloatingActionButton fabInList;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final TextView tvGotoSetting;

  @NonNull
  public final TextView tvNoImages;

  private FragmentGalleryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull FloatingActionButton fabInList,
      @NonNull RecyclerView gridView, @NonNull SwipeRefreshLayout layoutSwipeRefresh,
      @NonNull TextView tvGotoSetting, @NonNull TextView tvNoImages) {
    this.rootView = rootView;
    this.container = container;
    this.fabInList = fabInList;
    this.gridView = gridView;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.tvGotoSetting = tvGotoSetting;
    this.tvNoImages = tvNoImages;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root to parent only when attachToParent is true; a
    // null parent with true fails at addView.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves the missing ID
    // ready for the error message.
    missingId: {
      // The root itself serves as container, so container and getRoot() return the same
      // CoordinatorLayout. The cast throws ClassCastException before any lookup if the layout's
      // root is another type.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.fab_in_list;
      FloatingActionButton fabInList = ViewBindings.findChildViewById(rootView, id);
      if (fabInList == null) {
        break missingId;
      }

      id = R.id.grid_view;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_goto_setting;
      TextView tvGotoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoSetting == null) {
        break missingId;
      }

      id = R.id.tv_no_images;
      TextView tvNoImages = ViewBindings.findChildViewById(rootView, id);
      if (tvNoImages == null) {
        break missingId;
      }

      return new FragmentGalleryBinding((CoordinatorLayout) rootView, container, fabInList,
          gridView, layoutSwipeRefresh, tvGotoSetting, tvNoImages);
    }
    // Turns the failing ID into its resource name for the message; e.g. the message names
    // tv_no_images when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
