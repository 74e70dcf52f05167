/*
 * Declares the data-binding holder for fragment_schedule. It holds a CompactCalendarView, four
 * month and year stepping ImageButtons, a header with the year-month TextView, a swipe-refresh
 * ScrollView, a RecyclerView and a floating action button. The class is abstract and only stores
 * view references. FragmentScheduleBindingImpl supplies them through the protected constructor and
 * does the binding work. Every static factory funnels into ViewDataBinding's inflateInternal or
 * bind with the fragment_schedule layout id. Each uses DataBindingUtil's default component unless
 * a component is passed to a deprecated overload.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landenor.smingpicmaker.R;

public abstract class FragmentScheduleBinding extends ViewDataBinding {
  @NonNull
  public final CompactCalendarView calendarView;

  @NonNull
  public final FloatingActionButton fabInCalendar;

  @NonNull
  public final ImageButton imgBtnNextMonth;

  @NonNull
  public final ImageButton imgBtnNextYear;

  @NonNull
  public final ImageButton imgBtnPrevMonth;

  @NonNull
  public final ImageButton imgBtnPrevYear;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final ScrollView layoutScroll;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RecyclerView listScheduleItems;

  @NonNull
  public final TextView txtCurrentYearMonth;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track. The views must
   * arrive already looked up, in this parameter order.
   */
  protected FragmentScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompactCalendarView calendarView, FloatingActionButton fabInCalendar,
      ImageButton imgBtnNextMonth, ImageButton imgBtnNextYear, ImageButton imgBtnPrevMonth,
      ImageButton imgBtnPrevYear, RelativeLayout layoutHeader, FrameLayout layoutRoot,
      ScrollView layoutScroll, SwipeRefreshLayout layoutSwipeRefresh,
      RecyclerView listScheduleItems, TextView txtCurrentYearMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.fabInCalendar = fabInCalendar;
    this.imgBtnNextMonth = imgBtnNextMonth;
    this.imgBtnNextYear = imgBtnNextYear;
    this.imgBtnPrevMonth = imgBtnPrevMonth;
    this.imgBtnPrevYear = imgBtnPrevYear;
    this.layoutHeader = layoutHeader;
    this.layoutRoot = layoutRoot;
    this.layoutScroll = layoutScroll;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.listScheduleItems = listScheduleItems;
    this.txtCurrentYearMonth = txtCurrentYearMonth;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_schedule through DataBindingUtil. The object returned is
    // whatever binding the app's mapper registers for that layout, cast to this type.
    return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, R.layout.fragment_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No container is given, so the root gets no parent layout params and is left unattached.
    return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, R.layout.fragment_schedule, null, false, component);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding from the layout id and returns a
    // ViewDataBinding. The cast assumes view was inflated from fragment_schedule.
    return (FragmentScheduleBinding)bind(component, view, R.layout.fragment_schedule);
  }
}
