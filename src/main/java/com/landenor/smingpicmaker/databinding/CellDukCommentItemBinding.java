/*
 * Abstract data-binding holder for R.layout.cell_duk_comment_item. It exposes the profile image,
 * root layout, comment text, nickname text and write-date text, plus one bindable CommentResult.
 * Setting commentItem through the subclass drives the nickname and comment texts, and the static
 * inflate and bind overloads resolve to that subclass for this layout id.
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
import com.landenor.smingpicmaker.dukcheduler.data.CommentResult;

public abstract class CellDukCommentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgProfile;

  /**
   * The row's root view, which is also the binding's root.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtWriteDate;

  /**
   * Read by the subclass's executeBindings; while it is null the bound texts are set to null.
   */
  @Bindable
  protected CommentResult mCommentItem;

  protected CellDukCommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgProfile, ConstraintLayout layoutRoot, TextView txtComment, TextView txtNickname,
      TextView txtWriteDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProfile = imgProfile;
    this.layoutRoot = layoutRoot;
    this.txtComment = txtComment;
    this.txtNickname = txtNickname;
    this.txtWriteDate = txtWriteDate;
  }

  /**
   * In CellDukCommentItemBindingImpl this stores the item, marks it dirty and schedules a rebind.
   */
  public abstract void setCommentItem(@Nullable CommentResult commentItem);

  @Nullable
  public CommentResult getCommentItem() {
    return mCommentItem;
  }

  @NonNull
  public static CellDukCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDukCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds; attachToRoot true also adds the row to root.
    return ViewDataBinding.<CellDukCommentItemBinding>inflateInternal(inflater, R.layout.cell_duk_comment_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellDukCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDukCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so nothing is attached.
    return ViewDataBinding.<CellDukCommentItemBinding>inflateInternal(inflater, R.layout.cell_duk_comment_item, null, false, component);
  }

  @NonNull
  public static CellDukCommentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDukCommentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a cell_duk_comment_item layout.
    return (CellDukCommentItemBinding)bind(component, view, R.layout.cell_duk_comment_item);
  }
}
