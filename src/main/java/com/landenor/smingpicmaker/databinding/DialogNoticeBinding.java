/*
 * Binds the notice dialog layout R.layout.dialog_notice. bind finds a CheckBox and a TextView
 * inside the LinearLayout root and creates the binding only when both exist; otherwise it throws
 * an exception naming the missing id.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class DialogNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkNoMoreShow;

  /**
   * Final and set only after its lookup returned non-null, so setting the message text needs no
   * null check.
   */
  @NonNull
  public final TextView txtMessage;

  private DialogNoticeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkNoMoreShow,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.chkNoMoreShow = chkNoMoreShow;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so bind gets the LinearLayout root itself; when attachToParent is
   * set, the root is added to parent afterwards, and parent must then be non-null.
   */
  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With two lookups, a layout missing only txt_message passes the first check and leaves the
    // block at the second with id set to txt_message, so that name is reported.
    missingId: {
      id = R.id.chk_no_more_show;
      CheckBox chkNoMoreShow = ViewBindings.findChildViewById(rootView, id);
      if (chkNoMoreShow == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeeded.
      return new DialogNoticeBinding((LinearLayout) rootView, chkNoMoreShow, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
