/*
 * Declares the data-binding contract for the schedule list cell: ten typed view references from
 * cell_duk_schedule_item and a bindable ScheduleItem. Instances come from the static inflate or
 * bind methods, which hand the layout id to ViewDataBinding. The concrete subclass implements
 * setItem and updates the views. getItem returns the item last passed to setItem, or null before
 * that.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem;

public abstract class CellDukScheduleItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final ImageView imgAttached;

  @NonNull
  public final LinearLayout layoutModify;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtCommentCount;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtLinkCount;

  @NonNull
  public final TextView txtTitle;

  /**
   * Assigned by the subclass's setItem and read back when the views are refreshed. It stays null
   * until set.
   */
  @Bindable
  protected ScheduleItem mItem;

  /**
   * Stores views the subclass has already located. _localFieldCount is the number of observable
   * fields the base class tracks.
   */
  protected CellDukScheduleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, Button btnModify, ImageView imgAttached, LinearLayout layoutModify,
      LinearLayout layoutTitle, TextView txtBody, TextView txtCommentCount, TextView txtDate,
      TextView txtLinkCount, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnModify = btnModify;
    this.imgAttached = imgAttached;
    this.layoutModify = layoutModify;
    this.layoutTitle = layoutTitle;
    this.txtBody = txtBody;
    this.txtCommentCount = txtCommentCount;
    this.txtDate = txtDate;
    this.txtLinkCount = txtLinkCount;
    this.txtTitle = txtTitle;
  }

  public abstract void setItem(@Nullable ScheduleItem item);

  @Nullable
  public ScheduleItem getItem() {
    return mItem;
  }

  @NonNull
  public static CellDukScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the application's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellDukScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_duk_schedule_item through the base class. root supplies layout parameters and
    // is attached to only when attachToRoot is true.
    return ViewDataBinding.<CellDukScheduleItemBinding>inflateInternal(inflater, R.layout.cell_duk_schedule_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellDukScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellDukScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<CellDukScheduleItemBinding>inflateInternal(inflater, R.layout.cell_duk_schedule_item, null, false, component);
  }

  public static CellDukScheduleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellDukScheduleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from cell_duk_schedule_item.
    return (CellDukScheduleItemBinding)bind(component, view, R.layout.cell_duk_schedule_item);
  }
}
