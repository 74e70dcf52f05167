/*
 * Holds typed references to the thirteen named views of an event card layout whose root is a
 * CardView, so callers can fill them without repeated id lookups. inflate builds the layout and
 * passes it to bind. bind searches the root for each id in a fixed order and builds the holder
 * only when all of them are found; the first missing id ends the search with an exception that
 * names it. Every field is final and set once, so the holder never changes after construction.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class CardSmingEventItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnInDetail;

  @NonNull
  public final ImageView imgAttached;

  @NonNull
  public final ImageView imgGotoSourceUrl;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final TextView txtEndDt;

  @NonNull
  public final TextView txtEndRemainTime;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final TextView txtSource;

  @NonNull
  public final TextView txtStartDt;

  @NonNull
  public final TextView txtStartRemainTime;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private CardSmingEventItemBinding(@NonNull CardView rootView, @NonNull Button btnApply,
      @NonNull Button btnInDetail, @NonNull ImageView imgAttached, @NonNull ImageView imgGotoSourceUrl,
      @NonNull LinearLayout layoutTitle, @NonNull TextView txtDetails, @NonNull TextView txtEndDt,
      @NonNull TextView txtEndRemainTime, @NonNull TextView txtProgress, @NonNull TextView txtSource,
      @NonNull TextView txtStartDt, @NonNull TextView txtStartRemainTime,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnInDetail = btnInDetail;
    this.imgAttached = imgAttached;
    this.imgGotoSourceUrl = imgGotoSourceUrl;
    this.layoutTitle = layoutTitle;
    this.txtDetails = txtDetails;
    this.txtEndDt = txtEndDt;
    this.txtEndRemainTime = txtEndRemainTime;
    this.txtProgress = txtProgress;
    this.txtSource = txtSource;
    this.txtStartDt = txtStartDt;
    this.txtStartRemainTime = txtStartRemainTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSmingEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are ignored, because nothing can create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSmingEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the card itself; the parent still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.card_sming_event_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSmingEventItemBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the failure path can report which one was absent.
    int id;
    // break missingId skips the constructor call and falls through to the throw below.
    missingId: {
      id = R.id.btn_apply;
      // Returns null when the id is not in the subtree of rootView, for example when this method
      // is given a view from another layout.
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_in_detail;
      Button btnInDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnInDetail == null) {
        break missingId;
      }

      id = R.id.img_attached;
      ImageView imgAttached = ViewBindings.findChildViewById(rootView, id);
      if (imgAttached == null) {
        break missingId;
      }

      id = R.id.img_goto_source_url;
      ImageView imgGotoSourceUrl = ViewBindings.findChildViewById(rootView, id);
      if (imgGotoSourceUrl == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.txt_details;
      TextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txt_end_dt;
      TextView txtEndDt = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDt == null) {
        break missingId;
      }

      id = R.id.txt_end_remain_time;
      TextView txtEndRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndRemainTime == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.txt_source;
      TextView txtSource = ViewBindings.findChildViewById(rootView, id);
      if (txtSource == null) {
        break missingId;
      }

      id = R.id.txt_start_dt;
      TextView txtStartDt = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDt == null) {
        break missingId;
      }

      id = R.id.txt_start_remain_time;
      TextView txtStartRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartRemainTime == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException.
      return new CardSmingEventItemBinding((CardView) rootView, btnApply, btnInDetail, imgAttached,
          imgGotoSourceUrl, layoutTitle, txtDetails, txtEndDt, txtEndRemainTime, txtProgress,
          txtSource, txtStartDt, txtStartRemainTime, txtTitle);
    }
    // The resource name has the form package:type/entry, e.g.
    // "com.landenor.smingpicmaker:id/txt_title".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, with the prefix joined to its resource
    // name. getResourceName throws Resources.NotFoundException instead if the id is not a known
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
