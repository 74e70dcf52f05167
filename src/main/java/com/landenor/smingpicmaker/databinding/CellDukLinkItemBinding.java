/*
 * Declares the data-binding contract for the link list cell: typed references to the seven views
 * of the cell_duk_link_item layout, plus a bindable DukLinkParam. Callers get an instance from one
 * of the static inflate or bind methods, each of which hands the layout id to ViewDataBinding. The
 * concrete subclass supplies setLinkItem and fills the views. getLinkItem returns whatever was
 * last passed to setLinkItem, or null before any call.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dukcheduler.data.DukLinkParam;

public abstract class CellDukLinkItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLinkType;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView txtLinkTitle;

  @NonNull
  public final TextView txtLinkUrl;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtWriteDate;

  /**
   * Holds the item last handed to setLinkItem. Subclasses assign it and read it when refreshing
   * the views. It stays null until it is set.
   */
  @Bindable
  protected DukLinkParam mLinkItem;

  /**
   * Stores views the subclass has already located. _localFieldCount tells the base class how many
   * observable fields it must track.
   */
  protected CellDukLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLinkType, ImageView imgProfile, ConstraintLayout layoutRoot,
      TextView txtLinkTitle, TextView txtLinkUrl, TextView txtNickname, TextView txtWriteDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLinkType = imgLinkType;
    this.imgProfile = imgProfile;
    this.layoutRoot = layoutRoot;
    this.txtLinkTitle = txtLinkTitle;
    this.txtLinkUrl = txtLinkUrl;
    this.txtNickname = txtNickname;
    this.txtWriteDate = txtWriteDate;
  }

  public abstract void setLinkItem(@Nullable DukLinkParam linkItem);

  @Nullable
  public DukLinkParam getLinkItem() {
    return mLinkItem;
  }

  @NonNull
  public static CellDukLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application's default binding component, so callers without a custom component end
    // up here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellDukLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_duk_link_item through the base class. When attachToRoot is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<CellDukLinkItemBinding>inflateInternal(inflater, R.layout.cell_duk_link_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellDukLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellDukLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, but with no parent and no attaching, so the returned root
    // gets no layout parameters from a container.
    return ViewDataBinding.<CellDukLinkItemBinding>inflateInternal(inflater, R.layout.cell_duk_link_item, null, false, component);
  }

  public static CellDukLinkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellDukLinkItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated. The cast assumes the view came from
    // cell_duk_link_item.
    return (CellDukLinkItemBinding)bind(component, view, R.layout.cell_duk_link_item);
  }
}
