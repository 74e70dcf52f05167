/*
 * Declares the typed view fields of an alarm card layout and its one bindable variable, a
 * DukAlarmData item, while leaving setAlarmItem abstract so that a subclass copies the item into
 * the views. Every inflate and bind overload reaches ViewDataBinding with the card_duk_alarm_item
 * layout id. They differ only in parent, attach flag and binding component, and the overloads that
 * are not deprecated pass DataBindingUtil.getDefaultComponent().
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
import com.landenor.smingpicmaker.dukcheduler.data.DukAlarmData;

public abstract class CardDukAlarmItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView txtAlarmTime;

  @NonNull
  public final TextView txtArtistName;

  @NonNull
  public final TextView txtRemainTime;

  @NonNull
  public final TextView txtScheduleBody;

  @NonNull
  public final TextView txtScheduleTitle;

  /**
   * Read back unchanged by getAlarmItem, and null until a value is assigned.
   */
  @Bindable
  protected DukAlarmData mAlarmItem;

  protected CardDukAlarmItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, ImageView imgProfile, LinearLayout layoutTitle, TextView txtAlarmTime,
      TextView txtArtistName, TextView txtRemainTime, TextView txtScheduleBody,
      TextView txtScheduleTitle) {
    // _localFieldCount is the number of observable fields that the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.imgProfile = imgProfile;
    this.layoutTitle = layoutTitle;
    this.txtAlarmTime = txtAlarmTime;
    this.txtArtistName = txtArtistName;
    this.txtRemainTime = txtRemainTime;
    this.txtScheduleBody = txtScheduleBody;
    this.txtScheduleTitle = txtScheduleTitle;
  }

  /**
   * CardDukAlarmItemBindingImpl stores the item, marks it dirty and schedules a rebind instead of
   * writing the views at once.
   */
  public abstract void setAlarmItem(@Nullable DukAlarmData alarmItem);

  @Nullable
  public DukAlarmData getAlarmItem() {
    return mAlarmItem;
  }

  @NonNull
  public static CardDukAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardDukAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which layout to inflate and which binding to return for
    // it.
    return ViewDataBinding.<CardDukAlarmItemBinding>inflateInternal(inflater, R.layout.card_duk_alarm_item, root, attachToRoot, component);
  }

  @NonNull
  public static CardDukAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardDukAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent and no attachment.
    return ViewDataBinding.<CardDukAlarmItemBinding>inflateInternal(inflater, R.layout.card_duk_alarm_item, null, false, component);
  }

  @NonNull
  public static CardDukAlarmItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardDukAlarmItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected bind(component, view, layoutId) returns a plain ViewDataBinding, which is why
    // the result is cast.
    return (CardDukAlarmItemBinding)bind(component, view, R.layout.card_duk_alarm_item);
  }
}
