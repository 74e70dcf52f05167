/*
 * Wraps a popup layout with a RelativeLayout root holding two Buttons, a CardView, a CheckBox and
 * five TextViews, all kept as final fields. bind resolves the children one by one in a fixed order
 * and stops at the first one that is absent. A binding object therefore exists only when all nine
 * lookups succeed. The root is stored twice: once as the root and once as layoutBk.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class PopupSmingEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnShowMore;

  @NonNull
  public final CardView cardPopup;

  @NonNull
  public final CheckBox chkNoMore12hour;

  /**
   * Same object as rootView, not a separate child, so anything done through layoutBk acts on the
   * whole popup root.
   */
  @NonNull
  public final RelativeLayout layoutBk;

  @NonNull
  public final TextView txtEventCount;

  @NonNull
  public final TextView txtEventExist;

  @NonNull
  public final TextView txtEventSource;

  @NonNull
  public final TextView txtEventTitle;

  @NonNull
  public final TextView txtRemainTime;

  private PopupSmingEventBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnShowMore, @NonNull CardView cardPopup,
      @NonNull CheckBox chkNoMore12hour, @NonNull RelativeLayout layoutBk,
      @NonNull TextView txtEventCount, @NonNull TextView txtEventExist,
      @NonNull TextView txtEventSource, @NonNull TextView txtEventTitle,
      @NonNull TextView txtRemainTime) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnShowMore = btnShowMore;
    this.cardPopup = cardPopup;
    this.chkNoMore12hour = chkNoMore12hour;
    this.layoutBk = layoutBk;
    this.txtEventCount = txtEventCount;
    this.txtEventExist = txtEventExist;
    this.txtEventSource = txtEventSource;
    this.txtEventTitle = txtEventTitle;
    this.txtRemainTime = txtRemainTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSmingEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSmingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the root is added to it below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_sming_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSmingEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id the error reports. With both btn_close and txt_remain_time
      // missing, only btn_close is named and the later lookups never run.
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_show_more;
      Button btnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.card_popup;
      CardView cardPopup = ViewBindings.findChildViewById(rootView, id);
      if (cardPopup == null) {
        break missingId;
      }

      id = R.id.chk_no_more_12hour;
      CheckBox chkNoMore12hour = ViewBindings.findChildViewById(rootView, id);
      if (chkNoMore12hour == null) {
        break missingId;
      }

      // layoutBk needs no search and can never cause the missing-view error, since it is the root
      // itself. A root of another type throws ClassCastException here, after the first four
      // lookups and before the text views are searched.
      RelativeLayout layoutBk = (RelativeLayout) rootView;

      id = R.id.txt_event_count;
      TextView txtEventCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEventCount == null) {
        break missingId;
      }

      id = R.id.txt_event_exist;
      TextView txtEventExist = ViewBindings.findChildViewById(rootView, id);
      if (txtEventExist == null) {
        break missingId;
      }

      id = R.id.txt_event_source;
      TextView txtEventSource = ViewBindings.findChildViewById(rootView, id);
      if (txtEventSource == null) {
        break missingId;
      }

      id = R.id.txt_event_title;
      TextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }

      id = R.id.txt_remain_time;
      TextView txtRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainTime == null) {
        break missingId;
      }

      // The constructor receives the same root reference twice, as rootView and as layoutBk.
      return new PopupSmingEventBinding((RelativeLayout) rootView, btnClose, btnShowMore, cardPopup,
          chkNoMore12hour, layoutBk, txtEventCount, txtEventExist, txtEventSource, txtEventTitle,
          txtRemainTime);
    }
    // Example: with the buttons, card, checkbox and first two text views present but
    // txt_event_source absent, id holds txt_event_source and the message ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
