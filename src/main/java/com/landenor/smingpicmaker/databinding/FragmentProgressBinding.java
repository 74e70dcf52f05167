/*
 * Wraps the fragment_progress layout: a LinearLayout root with two buttons, a result icon, the
 * layout_buttonbar, layout_progress_done and layout_progress_ing containers, and five text views.
 * inflate always inflates detached and then hands the root to bind. bind resolves all eleven
 * children in a fixed order and stops at the first one it cannot find. The holder only keeps
 * references. Changing visibility or text is up to whoever holds it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

/**
 * Instances come only from bind, because the constructor is private. Once one exists, every public
 * field refers to a view that was found under the root.
 */
public final class FragmentProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnShow;

  @NonNull
  public final ImageView imgResultIcon;

  @NonNull
  public final LinearLayout layoutButtonbar;

  @NonNull
  public final LinearLayout layoutProgressDone;

  @NonNull
  public final LinearLayout layoutProgressIng;

  @NonNull
  public final TextView txtCurrent;

  @NonNull
  public final TextView txtDetailMessage;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final TextView txtResultMsg;

  @NonNull
  public final TextView txtTotal;

  private FragmentProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnShow, @NonNull ImageView imgResultIcon,
      @NonNull LinearLayout layoutButtonbar, @NonNull LinearLayout layoutProgressDone,
      @NonNull LinearLayout layoutProgressIng, @NonNull TextView txtCurrent,
      @NonNull TextView txtDetailMessage, @NonNull TextView txtProgress,
      @NonNull TextView txtResultMsg, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnShow = btnShow;
    this.imgResultIcon = imgResultIcon;
    this.layoutButtonbar = layoutButtonbar;
    this.layoutProgressDone = layoutProgressDone;
    this.layoutProgressIng = layoutProgressIng;
    this.txtCurrent = txtCurrent;
    this.txtDetailMessage = txtDetailMessage;
    this.txtProgress = txtProgress;
    this.txtResultMsg = txtResultMsg;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately, so parent, when given, only sizes the root's layout params.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // and skip every later lookup. For example, if btn_show is missing: btn_close was already
    // found, id holds R.id.btn_show, and txt_total is never searched.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_show;
      Button btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.img_result_icon;
      ImageView imgResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgResultIcon == null) {
        break missingId;
      }

      id = R.id.layout_buttonbar;
      LinearLayout layoutButtonbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonbar == null) {
        break missingId;
      }

      id = R.id.layout_progress_done;
      LinearLayout layoutProgressDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressDone == null) {
        break missingId;
      }

      id = R.id.layout_progress_ing;
      LinearLayout layoutProgressIng = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressIng == null) {
        break missingId;
      }

      id = R.id.txt_current;
      TextView txtCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrent == null) {
        break missingId;
      }

      id = R.id.txt_detail_message;
      TextView txtDetailMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailMessage == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.txt_result_msg;
      TextView txtResultMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtResultMsg == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentProgressBinding((LinearLayout) rootView, btnClose, btnShow,
          imgResultIcon, layoutButtonbar, layoutProgressDone, layoutProgressIng, txtCurrent,
          txtDetailMessage, txtProgress, txtResultMsg, txtTotal);
    }
    // At this point id still holds the failed lookup. The name comes back package-qualified, for
    // example "com.landenor.smingpicmaker:id/btn_show".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of bind never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
