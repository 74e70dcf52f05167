/*
 * Abstract data-binding holder for the R.layout.cell_blocked_user row. It exposes that layout's
 * unblock button, profile image, block-date text and nickname text as final fields, and keeps one
 * bindable UserBlockParam. Callers get an instance through inflate or bind, which resolve to the
 * concrete subclass for this layout id, and then pass data to it via setBlockedUserData.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dukcheduler.data.UserBlockParam;

public abstract class CellBlockedUserBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUnblock;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final TextView txtBlockDate;

  @NonNull
  public final TextView txtNickname;

  /**
   * Backing field for the blockedUserData variable. The subclass's setter writes it and
   * getBlockedUserData reads it back; it is null until set.
   */
  @Bindable
  protected UserBlockParam mBlockedUserData;

  /**
   * Views arrive already resolved from the inflated layout. _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected CellBlockedUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUnblock, ImageView imgProfile, TextView txtBlockDate, TextView txtNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnblock = btnUnblock;
    this.imgProfile = imgProfile;
    this.txtBlockDate = txtBlockDate;
    this.txtNickname = txtNickname;
  }

  public abstract void setBlockedUserData(@Nullable UserBlockParam blockedUserData);

  @Nullable
  public UserBlockParam getBlockedUserData() {
    return mBlockedUserData;
  }

  @NonNull
  public static CellBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, for callers that have no custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout and binds it in one step; with attachToRoot true the row is also
    // added to root.
    return ViewDataBinding.<CellBlockedUserBinding>inflateInternal(inflater, R.layout.cell_blocked_user, root, attachToRoot, component);
  }

  @NonNull
  public static CellBlockedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so no parent layout params are applied to the row.
    return ViewDataBinding.<CellBlockedUserBinding>inflateInternal(inflater, R.layout.cell_blocked_user, null, false, component);
  }

  @NonNull
  public static CellBlockedUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellBlockedUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast holds only if view is the root of a
    // cell_blocked_user layout.
    return (CellBlockedUserBinding)bind(component, view, R.layout.cell_blocked_user);
  }
}
