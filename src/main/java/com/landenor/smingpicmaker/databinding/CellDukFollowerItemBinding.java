/*
 * Abstract data-binding holder for R.layout.cell_duk_follower_item, exposing a profile image and a
 * nickname text plus one bindable FollowerParam. The subclass turns that item into the nickname
 * text. The static inflate and bind overloads, with or without an explicit component, return that
 * subclass for this layout id.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dukcheduler.data.FollowerParam;

public abstract class CellDukFollowerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final TextView txtNickname;

  /**
   * Holds the item last passed to setFollowerItem; it is null until then.
   */
  @Bindable
  protected FollowerParam mFollowerItem;

  /**
   * Receives the two views already resolved from the inflated layout.
   */
  protected CellDukFollowerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgProfile, TextView txtNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProfile = imgProfile;
    this.txtNickname = txtNickname;
  }

  /**
   * The implementation stores the item, sets its dirty bit and requests a rebind.
   */
  public abstract void setFollowerItem(@Nullable FollowerParam followerItem);

  @Nullable
  public FollowerParam getFollowerItem() {
    return mFollowerItem;
  }

  @NonNull
  public static CellDukFollowerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDukFollowerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds; attachToRoot true also adds the row to root.
    return ViewDataBinding.<CellDukFollowerItemBinding>inflateInternal(inflater, R.layout.cell_duk_follower_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellDukFollowerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDukFollowerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach.
    return ViewDataBinding.<CellDukFollowerItemBinding>inflateInternal(inflater, R.layout.cell_duk_follower_item, null, false, component);
  }

  @NonNull
  public static CellDukFollowerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDukFollowerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a cell_duk_follower_item root view.
    return (CellDukFollowerItemBinding)bind(component, view, R.layout.cell_duk_follower_item);
  }
}
