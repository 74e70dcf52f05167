/*
 * Declares the typed views of the dialog_duk_add_link layout for the data binding library. The
 * class is abstract, and its static factories pass the layout id to
 * ViewDataBinding.inflateInternal or to ViewDataBinding.bind, which return the concrete
 * implementation mapped to that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), while those taking the component as Object are
 * deprecated. The eleven fields are set once in the protected constructor from views that a
 * subclass supplies.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

public abstract class DialogDukAddLinkBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText edtLinkTitle;

  @NonNull
  public final EditText edtLinkUrl;

  @NonNull
  public final TextView labelLinkType;

  @NonNull
  public final TextInputLayout tilLinkTitle;

  @NonNull
  public final TextInputLayout tilLinkUrl;

  @NonNull
  public final TextView txtTypeEtc;

  @NonNull
  public final TextView txtTypeMovie;

  @NonNull
  public final TextView txtTypeNews;

  @NonNull
  public final TextView txtTypePhoto;

  protected DialogDukAddLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnOk, EditText edtLinkTitle, EditText edtLinkUrl,
      TextView labelLinkType, TextInputLayout tilLinkTitle, TextInputLayout tilLinkUrl,
      TextView txtTypeEtc, TextView txtTypeMovie, TextView txtTypeNews, TextView txtTypePhoto) {
    // _localFieldCount tells the base class how many observable fields to track; the
    // implementation in this document passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.edtLinkTitle = edtLinkTitle;
    this.edtLinkUrl = edtLinkUrl;
    this.labelLinkType = labelLinkType;
    this.tilLinkTitle = tilLinkTitle;
    this.tilLinkUrl = tilLinkUrl;
    this.txtTypeEtc = txtTypeEtc;
    this.txtTypeMovie = txtTypeMovie;
    this.txtTypeNews = txtTypeNews;
    this.txtTypePhoto = txtTypePhoto;
  }

  @NonNull
  public static DialogDukAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolving the default component here lets the deprecated overload do the inflation for both
    // paths.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogDukAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, with attaching left to the
    // inflater through attachToRoot. The type argument fixes the cast of the result.
    return ViewDataBinding.<DialogDukAddLinkBinding>inflateInternal(inflater, R.layout.dialog_duk_add_link, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDukAddLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogDukAddLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false always produces a detached view without parent-derived layout
    // parameters.
    return ViewDataBinding.<DialogDukAddLinkBinding>inflateInternal(inflater, R.layout.dialog_duk_add_link, null, false, component);
  }

  @NonNull
  public static DialogDukAddLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogDukAddLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library resolves dialog_duk_add_link to a subclass of this class.
    // Because the layout id is given explicitly, view must be the root of that layout.
    return (DialogDukAddLinkBinding)bind(component, view, R.layout.dialog_duk_add_link);
  }
}
