/*
 * Declares the data-binding type for fragment_duk_settings: public final fields for its buttons,
 * labels, three switches, text views and dividers, plus static factories that produce instances.
 * Only a subclass can construct it, and the library's layout mapping picks that subclass when
 * inflateInternal or bind is given the layout ID. FragmentDukSettingsBindingImpl extends this type
 * and fills these fields from its mapped view array. The non-deprecated factories forward to the
 * deprecated ones with DataBindingUtil.getDefaultComponent(), so every path ends in
 * ViewDataBinding's inflate or bind with R.layout.fragment_duk_settings.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;

public abstract class FragmentDukSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnChangePassword;

  @NonNull
  public final ImageButton btnChangeProfile;

  @NonNull
  public final ImageButton btnEditNickname;

  @NonNull
  public final ImageButton btnManageBlockedUser;

  @NonNull
  public final ImageButton btnReportedCntHelp;

  @NonNull
  public final TextView labelChangePassword;

  @NonNull
  public final TextView labelChangeProfile;

  @NonNull
  public final TextView labelCommentPushReceiveYn;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelLinkPushReceiveYn;

  @NonNull
  public final TextView labelManageBlockedUser;

  @NonNull
  public final TextView labelNickname;

  @NonNull
  public final TextView labelReportedCount;

  @NonNull
  public final TextView labelSchedulePushReceiveYn;

  @NonNull
  public final SwitchCompat switchCommentPushReceiveYn;

  @NonNull
  public final SwitchCompat switchLinkPushReceiveYn;

  @NonNull
  public final SwitchCompat switchSchedulePushReceiveYn;

  @NonNull
  public final TextView txtExitService;

  @NonNull
  public final TextView txtLogout;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtReportedCount;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Protected, so only subclasses build it. _localFieldCount tells ViewDataBinding how many
   * observable fields to track. The view arguments are assigned one-for-one, so callers must pass
   * them in exactly the parameter order.
   */
  protected FragmentDukSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnChangePassword, ImageButton btnChangeProfile, ImageButton btnEditNickname,
      ImageButton btnManageBlockedUser, ImageButton btnReportedCntHelp,
      TextView labelChangePassword, TextView labelChangeProfile, TextView labelCommentPushReceiveYn,
      TextView labelEmail, TextView labelLinkPushReceiveYn, TextView labelManageBlockedUser,
      TextView labelNickname, TextView labelReportedCount, TextView labelSchedulePushReceiveYn,
      SwitchCompat switchCommentPushReceiveYn, SwitchCompat switchLinkPushReceiveYn,
      SwitchCompat switchSchedulePushReceiveYn, TextView txtExitService, TextView txtLogout,
      TextView txtNickname, TextView txtReportedCount, View viewDivider1, View viewDivider2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangePassword = btnChangePassword;
    this.btnChangeProfile = btnChangeProfile;
    this.btnEditNickname = btnEditNickname;
    this.btnManageBlockedUser = btnManageBlockedUser;
    this.btnReportedCntHelp = btnReportedCntHelp;
    this.labelChangePassword = labelChangePassword;
    this.labelChangeProfile = labelChangeProfile;
    this.labelCommentPushReceiveYn = labelCommentPushReceiveYn;
    this.labelEmail = labelEmail;
    this.labelLinkPushReceiveYn = labelLinkPushReceiveYn;
    this.labelManageBlockedUser = labelManageBlockedUser;
    this.labelNickname = labelNickname;
    this.labelReportedCount = labelReportedCount;
    this.labelSchedulePushReceiveYn = labelSchedulePushReceiveYn;
    this.switchCommentPushReceiveYn = switchCommentPushReceiveYn;
    this.switchLinkPushReceiveYn = switchLinkPushReceiveYn;
    this.switchSchedulePushReceiveYn = switchSchedulePushReceiveYn;
    this.txtExitService = txtExitService;
    this.txtLogout = txtLogout;
    this.txtNickname = txtNickname;
    this.txtReportedCount = txtReportedCount;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  /**
   * Supplies the default binding component so callers need not pass one; when attachToParent is
   * true the inflated root is added to parent.
   */
  @NonNull
  public static FragmentDukSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDukSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_duk_settings and returns the binding mapped to
    // that layout; the type argument casts it to this type.
    return ViewDataBinding.<FragmentDukSettingsBinding>inflateInternal(inflater, R.layout.fragment_duk_settings, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentDukSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, like inflate(inflater, null, false), using
    // the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDukSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is never attached here; the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<FragmentDukSettingsBinding>inflateInternal(inflater, R.layout.fragment_duk_settings, null, false, component);
  }

  @NonNull
  public static FragmentDukSettingsBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDukSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind(component, view, layoutId) builds the binding for an existing view;
    // the cast assumes the layout ID maps to a subclass of this type.
    return (FragmentDukSettingsBinding)bind(component, view, R.layout.fragment_duk_settings);
  }
}
