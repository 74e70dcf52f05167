/*
 * Declares the data-binding base for R.layout.activity_help. It holds the five views that carry
 * IDs as public final fields and leaves the binding logic to a subclass. Every static inflate and
 * bind overload funnels into ViewDataBinding, passing R.layout.activity_help and either an
 * explicit binding component or DataBindingUtil's default one. ViewDataBinding then creates the
 * concrete subclass, such as ActivityHelpBindingImpl, which fills these fields.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landenor.smingpicmaker.R;

public abstract class ActivityHelpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGoToWeb;

  @NonNull
  public final RecyclerView helpList;

  @NonNull
  public final Group layoutError;

  @NonNull
  public final TextView txtErrorDetail;

  @NonNull
  public final AppCompatTextView txtErrorTitle;

  /**
   * Receives views already located by the subclass. _localFieldCount is the number of observable
   * fields the subclass watches.
   */
  protected ActivityHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGoToWeb, RecyclerView helpList, Group layoutError, TextView txtErrorDetail,
      AppCompatTextView txtErrorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoToWeb = btnGoToWeb;
    this.helpList = helpList;
    this.layoutError = layoutError;
    this.txtErrorDetail = txtErrorDetail;
    this.txtErrorTitle = txtErrorTitle;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads forward to the deprecated ones with
    // DataBindingUtil.getDefaultComponent(), so both routes share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, matching the three-argument overload with root null and
    // attachToRoot false.
    return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, null, false, component);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind(Object, View, int) returns a general ViewDataBinding, hence the cast. It
    // expects the view to have been inflated from activity_help.
    return (ActivityHelpBinding)bind(component, view, R.layout.activity_help);
  }
}
