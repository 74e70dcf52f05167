/*
 * Data-binding class for the activity_version layout. It holds the update button, a new-version
 * icon, two version text views, and a bindable nullable Boolean variable. View creation and lookup
 * are handed to ViewDataBinding: every inflate overload ends in inflateInternal with
 * activity_version, and bind ends in ViewDataBinding's bind. Each uses DataBindingUtil's default
 * component when none is given. The variable's setter is abstract, so a concrete subclass decides
 * how a new value reaches the views.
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

public abstract class ActivityVersionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView imgViewNewIcon;

  @NonNull
  public final TextView txtCurrVersion;

  @NonNull
  public final TextView txtLatestVersion;

  /**
   * A boxed Boolean, so it can be true, false or null. getIsNewVersionExist returns the field as
   * is, so callers must handle null.
   */
  @Bindable
  protected Boolean mIsNewVersionExist;

  protected ActivityVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUpdate, ImageView imgViewNewIcon, TextView txtCurrVersion,
      TextView txtLatestVersion) {
    // The root view and the local field count go to ViewDataBinding, which owns the binding's
    // lifecycle. This class only keeps the typed view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.imgViewNewIcon = imgViewNewIcon;
    this.txtCurrVersion = txtCurrVersion;
    this.txtLatestVersion = txtLatestVersion;
  }

  public abstract void setIsNewVersionExist(@Nullable Boolean isNewVersionExist);

  @Nullable
  public Boolean getIsNewVersionExist() {
    return mIsNewVersionExist;
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link ActivityVersionBinding#inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_version into root and attaches it when attachToRoot is
    // true. It returns the binding typed by the explicit type argument.
    return ViewDataBinding.<ActivityVersionBinding>inflateInternal(inflater, R.layout.activity_version, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link ActivityVersionBinding#inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching, so the caller must place the root
    // view.
    return ViewDataBinding.<ActivityVersionBinding>inflateInternal(inflater, R.layout.activity_version, null, false, component);
  }

  public static ActivityVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link ActivityVersionBinding#bind(View)}
   */
  @Deprecated
  public static ActivityVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view as activity_version and casts the result to this class. The view must
    // come from that layout.
    return (ActivityVersionBinding)bind(component, view, R.layout.activity_version);
  }
}
