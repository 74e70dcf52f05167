/*
 * Binds the notice dialog layout to typed fields. inflate builds the tree and passes its root to
 * bind, which finds a Button, a CheckBox, an ImageView and two TextViews by id and then creates
 * the binding through the private constructor. Either all five views are found and stored in
 * non-null final fields, or an exception names the first missing id.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class DialogNaverTvAppNoticeBinding implements ViewBinding {
  /**
   * Held as a ConstraintLayout, the type getRoot reports and the type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  /**
   * Exposed as a CheckBox, so callers can read or set its checked state directly from the binding.
   */
  @NonNull
  public final CheckBox chkNoMoreShow;

  @NonNull
  public final ImageView imgNaverTvSettings;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTitle;

  private DialogNaverTvAppNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClose, @NonNull CheckBox chkNoMoreShow,
      @NonNull ImageView imgNaverTvSettings, @NonNull TextView txtDesc,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.chkNoMoreShow = chkNoMoreShow;
    this.imgNaverTvSettings = imgNaverTvSettings;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNaverTvAppNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNaverTvAppNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The container is used only for layout params; the false argument makes the returned view the
    // layout's root, which bind needs, and attaching is handled just below.
    View root = inflater.inflate(R.layout.dialog_naver_tv_app_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNaverTvAppNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_close, chk_no_more_show, img_naver_tv_settings, txt_desc,
    // txt_title and stop at the first miss, leaving id set to that id for the error message.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.chk_no_more_show;
      CheckBox chkNoMoreShow = ViewBindings.findChildViewById(rootView, id);
      if (chkNoMoreShow == null) {
        break missingId;
      }

      id = R.id.img_naver_tv_settings;
      ImageView imgNaverTvSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgNaverTvSettings == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even when all five children exist.
      return new DialogNaverTvAppNoticeBinding((ConstraintLayout) rootView, btnClose, chkNoMoreShow,
          imgNaverTvSettings, txtDesc, txtTitle);
    }
    // If txt_desc is missing, the message reads Missing required view with ID:
    // com.landenor.smingpicmaker:id/txt_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
