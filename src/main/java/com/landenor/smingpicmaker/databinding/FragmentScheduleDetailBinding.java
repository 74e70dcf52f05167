/*
 * Declares the data-binding holder for fragment_schedule_detail. It has twenty-five view
 * references and one bindable ScheduleItem. The views include text, image and list views, two add
 * buttons, a floating action button and several nested containers. mScheduleItem is written
 * through the abstract setScheduleItem, whose body belongs to a subclass, and getScheduleItem
 * reads it back. The static factories route through ViewDataBinding.inflateInternal or bind with
 * the fragment_schedule_detail layout id. Each uses DataBindingUtil's default component unless a
 * component is passed to a deprecated overload.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem;

public abstract class FragmentScheduleDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAddComment;

  @NonNull
  public final ImageButton btnAddRelevantLink;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final ImageView imgScheduleImg;

  @NonNull
  public final TextView labelOfflineScheduleAddr;

  @NonNull
  public final TextView labelOnlineScheduleLink;

  @NonNull
  public final RelativeLayout layoutComment;

  @NonNull
  public final RelativeLayout layoutRelevantLink;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ScrollView layoutScroll;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View layoutWriter;

  @NonNull
  public final RecyclerView listComment;

  @NonNull
  public final RecyclerView listRelevantLink;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtOfflineScheduleAddr;

  @NonNull
  public final TextView txtOnlineScheduleLink;

  @NonNull
  public final TextView txtRelevantLink;

  @NonNull
  public final TextView txtScheduleBody;

  @NonNull
  public final TextView txtScheduleTime;

  @NonNull
  public final TextView txtScheduleTitle;

  @NonNull
  public final TextView txtWriterDesc;

  @NonNull
  public final TextView txtWriterName;

  @Bindable
  protected ScheduleItem mScheduleItem;

  /**
   * Views arrive in this parameter order, already resolved. The constructor only stores them and
   * passes _localFieldCount, the number of observed fields, to ViewDataBinding.
   */
  protected FragmentScheduleDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnAddComment, ImageButton btnAddRelevantLink,
      FloatingActionButton fab, ImageView imgProfile, ImageView imgScheduleImg,
      TextView labelOfflineScheduleAddr, TextView labelOnlineScheduleLink,
      RelativeLayout layoutComment, RelativeLayout layoutRelevantLink,
      ConstraintLayout layoutRoot, ScrollView layoutScroll,
      SwipeRefreshLayout layoutSwipeRefresh, LinearLayout layoutTop, View layoutWriter,
      RecyclerView listComment, RecyclerView listRelevantLink, TextView txtComment,
      TextView txtOfflineScheduleAddr, TextView txtOnlineScheduleLink,
      TextView txtRelevantLink, TextView txtScheduleBody, TextView txtScheduleTime,
      TextView txtScheduleTitle, TextView txtWriterDesc, TextView txtWriterName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddComment = btnAddComment;
    this.btnAddRelevantLink = btnAddRelevantLink;
    this.fab = fab;
    this.imgProfile = imgProfile;
    this.imgScheduleImg = imgScheduleImg;
    this.labelOfflineScheduleAddr = labelOfflineScheduleAddr;
    this.labelOnlineScheduleLink = labelOnlineScheduleLink;
    this.layoutComment = layoutComment;
    this.layoutRelevantLink = layoutRelevantLink;
    this.layoutRoot = layoutRoot;
    this.layoutScroll = layoutScroll;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.layoutTop = layoutTop;
    this.layoutWriter = layoutWriter;
    this.listComment = listComment;
    this.listRelevantLink = listRelevantLink;
    this.txtComment = txtComment;
    this.txtOfflineScheduleAddr = txtOfflineScheduleAddr;
    this.txtOnlineScheduleLink = txtOnlineScheduleLink;
    this.txtRelevantLink = txtRelevantLink;
    this.txtScheduleBody = txtScheduleBody;
    this.txtScheduleTime = txtScheduleTime;
    this.txtScheduleTitle = txtScheduleTitle;
    this.txtWriterDesc = txtWriterDesc;
    this.txtWriterName = txtWriterName;
  }

  /**
   * Left abstract, so how a new item reaches mScheduleItem and the views depends on the subclass.
   */
  public abstract void setScheduleItem(@Nullable ScheduleItem scheduleItem);

  @Nullable
  public ScheduleItem getScheduleItem() {
    // Returns the field as is, so callers must handle null.
    return mScheduleItem;
  }

  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout params to the inflated view. The
    // result is the binding registered for the layout, cast to this type.
    return ViewDataBinding.<FragmentScheduleDetailBinding>inflateInternal(inflater, R.layout.fragment_schedule_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no container, so the root view is neither attached nor given parent layout
    // params.
    return ViewDataBinding.<FragmentScheduleDetailBinding>inflateInternal(inflater, R.layout.fragment_schedule_detail, null, false, component);
  }

  @NonNull
  public static FragmentScheduleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_schedule_detail inflation.
    return (FragmentScheduleDetailBinding)bind(component, view, R.layout.fragment_schedule_detail);
  }
}
