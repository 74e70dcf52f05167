/*
 * Holds typed references to the views of fragment_artist_list: a SwipeRefreshLayout, a
 * RecyclerView, and an included layout wrapped in its own ContentNoFollowerBinding. Both inflate
 * paths end in bind. bind looks up each view under the root in a fixed order and either builds the
 * binding or throws, naming the first id it could not find.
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

public final class FragmentArtistListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a plain view but the included layout's own binding, built from the view found
   * under layout_no_item.
   */
  @NonNull
  public final ContentNoFollowerBinding layoutNoItem;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RecyclerView listFollowers;

  private FragmentArtistListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentNoFollowerBinding layoutNoItem,
      @NonNull SwipeRefreshLayout layoutSwipeRefresh, @NonNull RecyclerView listFollowers) {
    this.rootView = rootView;
    this.layoutNoItem = layoutNoItem;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.listFollowers = listFollowers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so the returned root is the
    // inflated layout rather than parent. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_artist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // A break skips the constructor and lands after the block, where id still holds the lookup
    // that failed. Lookups after it are never tried.
    missingId: {
      id = R.id.layout_no_item;
      View layoutNoItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoItem == null) {
        break missingId;
      }
      // The included view is bound before the remaining lookups; if a later view is missing, this
      // nested binding is discarded.
      ContentNoFollowerBinding binding_layoutNoItem = ContentNoFollowerBinding.bind(layoutNoItem);

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.list_followers;
      RecyclerView listFollowers = ViewBindings.findChildViewById(rootView, id);
      if (listFollowers == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentArtistListBinding((ConstraintLayout) rootView, binding_layoutNoItem,
          layoutSwipeRefresh, listFollowers);
    }
    // getResourceName gives the full name, in the form package:id/list_followers, so the message
    // shows the entry name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
