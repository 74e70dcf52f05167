/*
 * Exposes the views of the fragment_add_new_schedule layout as public final fields of a
 * data-binding class, and gives static factories that produce it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and bind ends in ViewDataBinding.bind. The
 * data-binding library, not this class, therefore decides which concrete subclass comes back. The
 * fields are set once in the constructor and never reassigned, so a binding refers to one inflated
 * view tree for its whole life.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

/**
 * Abstract, so instances come only from the factories below. Those create a subclass whose
 * constructor supplies every view already found in the tree.
 */
public abstract class FragmentAddNewScheduleBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnRemoveImage;

  @NonNull
  public final Button btnSelectTime;

  @NonNull
  public final CheckBox chkOfflineSchedule;

  @NonNull
  public final CheckBox chkOnlineSchedule;

  @NonNull
  public final EditText edtScheduleBody;

  @NonNull
  public final EditText edtScheduleDate;

  @NonNull
  public final EditText edtScheduleOfflineAddr;

  @NonNull
  public final EditText edtScheduleOnlineUrl;

  @NonNull
  public final EditText edtScheduleTime;

  @NonNull
  public final EditText edtScheduleTitle;

  @NonNull
  public final ImageView imgSelImage;

  /**
   * layoutAddImage is a LinearLayout while layoutImageSelect is a FrameLayout. If the layout
   * changes either element's type, this field type must change with it, or the cast in
   * FragmentAddNewScheduleBindingImpl's constructor throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutAddImage;

  @NonNull
  public final FrameLayout layoutImageSelect;

  @NonNull
  public final TextInputLayout tilScheduleBody;

  @NonNull
  public final TextInputLayout tilScheduleDate;

  @NonNull
  public final TextInputLayout tilScheduleOfflineAddr;

  @NonNull
  public final TextInputLayout tilScheduleOnlineUrl;

  @NonNull
  public final TextInputLayout tilScheduleTime;

  @NonNull
  public final TextInputLayout tilScheduleTitle;

  @NonNull
  public final TextView txtScheduleImage;

  /**
   * Views arrive in alphabetical field order, not layout order. Many parameters share a type, so a
   * swapped pair would still compile and bind the wrong view; callers must keep this exact
   * sequence. _localFieldCount is handed on to ViewDataBinding as the number of observed fields.
   */
  protected FragmentAddNewScheduleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRegister, Button btnRemoveImage, Button btnSelectTime,
      CheckBox chkOfflineSchedule, CheckBox chkOnlineSchedule, EditText edtScheduleBody,
      EditText edtScheduleDate, EditText edtScheduleOfflineAddr, EditText edtScheduleOnlineUrl,
      EditText edtScheduleTime, EditText edtScheduleTitle, ImageView imgSelImage,
      LinearLayout layoutAddImage, FrameLayout layoutImageSelect, TextInputLayout tilScheduleBody,
      TextInputLayout tilScheduleDate, TextInputLayout tilScheduleOfflineAddr,
      TextInputLayout tilScheduleOnlineUrl, TextInputLayout tilScheduleTime,
      TextInputLayout tilScheduleTitle, TextView txtScheduleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.btnRemoveImage = btnRemoveImage;
    this.btnSelectTime = btnSelectTime;
    this.chkOfflineSchedule = chkOfflineSchedule;
    this.chkOnlineSchedule = chkOnlineSchedule;
    this.edtScheduleBody = edtScheduleBody;
    this.edtScheduleDate = edtScheduleDate;
    this.edtScheduleOfflineAddr = edtScheduleOfflineAddr;
    this.edtScheduleOnlineUrl = edtScheduleOnlineUrl;
    this.edtScheduleTime = edtScheduleTime;
    this.edtScheduleTitle = edtScheduleTitle;
    this.imgSelImage = imgSelImage;
    this.layoutAddImage = layoutAddImage;
    this.layoutImageSelect = layoutImageSelect;
    this.tilScheduleBody = tilScheduleBody;
    this.tilScheduleDate = tilScheduleDate;
    this.tilScheduleOfflineAddr = tilScheduleOfflineAddr;
    this.tilScheduleOnlineUrl = tilScheduleOnlineUrl;
    this.tilScheduleTime = tilScheduleTime;
    this.tilScheduleTitle = tilScheduleTitle;
    this.txtScheduleImage = txtScheduleImage;
  }

  /**
   * Uses the process-wide default DataBindingComponent from DataBindingUtil, then defers to the
   * four-argument overload.
   */
  @NonNull
  public static FragmentAddNewScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddNewScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal. With root null and attachToRoot false,
    // the tree is built but added nowhere.
    return ViewDataBinding.<FragmentAddNewScheduleBinding>inflateInternal(inflater, R.layout.fragment_add_new_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddNewScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the XML root are not applied, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddNewScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddNewScheduleBinding>inflateInternal(inflater, R.layout.fragment_add_new_schedule, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating one; the view must be the root of
   * fragment_add_new_schedule.
   */
  public static FragmentAddNewScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddNewScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding registered for this layout id.
    return (FragmentAddNewScheduleBinding)bind(component, view, R.layout.fragment_add_new_schedule);
  }
}
