/*
 * Binds fragment_duk_manage_blocked_user: a RecyclerView and an included layout held through
 * ContentNoItemBinding, under a ConstraintLayout root. inflate adds the tree to a parent only on
 * request, then calls bind. bind looks up the include first and the list second, and returns the
 * binding or throws NullPointerException naming the first missing id.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class FragmentDukManageBlockedUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentNoItemBinding layoutNoItem;

  @NonNull
  public final RecyclerView listBlockedUser;

  private FragmentDukManageBlockedUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentNoItemBinding layoutNoItem, @NonNull RecyclerView listBlockedUser) {
    this.rootView = rootView;
    this.layoutNoItem = layoutNoItem;
    this.listBlockedUser = listBlockedUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDukManageBlockedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDukManageBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView only when asked. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_duk_manage_blocked_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDukManageBlockedUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // A break reaches the throw with id naming the failed lookup. If layout_no_item is missing,
    // list_blocked_user is never searched.
    missingId: {
      id = R.id.layout_no_item;
      View layoutNoItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoItem == null) {
        break missingId;
      }
      // Wraps the included view in ContentNoItemBinding. FragmentArtistListBinding uses
      // ContentNoFollowerBinding for the same id, layout_no_item, so each layout's include decides
      // which class applies.
      ContentNoItemBinding binding_layoutNoItem = ContentNoItemBinding.bind(layoutNoItem);

      id = R.id.list_blocked_user;
      RecyclerView listBlockedUser = ViewBindings.findChildViewById(rootView, id);
      if (listBlockedUser == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentDukManageBlockedUserBinding((ConstraintLayout) rootView,
          binding_layoutNoItem, listBlockedUser);
    }
    // The message carries the full resource name, in the form package:id/list_blocked_user, rather
    // than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
