/*
 * Binds the activity_sming_event_request form layout: a register button, a checkbox, six EditTexts
 * with six TextInputLayouts, an image view, two containers, and four TextViews for start and end
 * dates and times. Both inflate overloads end in bind. bind looks up all twenty-one children in
 * alphabetical field order before building anything, so a partly matching layout never yields a
 * half-filled binding. The fields are final and set once in the private constructor, and callers
 * obtain instances only through inflate or bind.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

public final class ActivitySmingEventRequestBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as LinearLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox chkSameWithGalleryUrl;

  /**
   * Each EditText field has a TextInputLayout field with the same name suffix. Both are looked up
   * by their own IDs, so neither is derived from the other, and renaming one ID in the layout
   * breaks only its own lookup.
   */
  @NonNull
  public final EditText edtEventApplyUrl;

  @NonNull
  public final EditText edtEventDetailUrl;

  @NonNull
  public final EditText edtEventSource;

  @NonNull
  public final EditText edtEventSourceUrl;

  @NonNull
  public final EditText edtEventTitle;

  @NonNull
  public final EditText edtRgReplayEmail;

  @NonNull
  public final ImageView imgSelImage;

  @NonNull
  public final LinearLayout layoutAddPromoImg;

  @NonNull
  public final FrameLayout layoutSelectImage;

  @NonNull
  public final TextInputLayout tilEventApplyUrl;

  @NonNull
  public final TextInputLayout tilEventDetailUrl;

  @NonNull
  public final TextInputLayout tilEventSource;

  @NonNull
  public final TextInputLayout tilEventSourceUrl;

  @NonNull
  public final TextInputLayout tilEventTitle;

  @NonNull
  public final TextInputLayout tilRgReplayEmail;

  @NonNull
  public final TextView txtEvEndDate;

  @NonNull
  public final TextView txtEvEndTime;

  @NonNull
  public final TextView txtEvStartDate;

  @NonNull
  public final TextView txtEvStartTime;

  /**
   * Private, so the all-or-nothing check in bind cannot be bypassed. The arguments are positional
   * and many share a type, such as six EditTexts, so swapping two still compiles; keep this order
   * matched to the call in bind.
   */
  private ActivitySmingEventRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRegister, @NonNull CheckBox chkSameWithGalleryUrl,
      @NonNull EditText edtEventApplyUrl, @NonNull EditText edtEventDetailUrl,
      @NonNull EditText edtEventSource, @NonNull EditText edtEventSourceUrl,
      @NonNull EditText edtEventTitle, @NonNull EditText edtRgReplayEmail,
      @NonNull ImageView imgSelImage, @NonNull LinearLayout layoutAddPromoImg,
      @NonNull FrameLayout layoutSelectImage, @NonNull TextInputLayout tilEventApplyUrl,
      @NonNull TextInputLayout tilEventDetailUrl, @NonNull TextInputLayout tilEventSource,
      @NonNull TextInputLayout tilEventSourceUrl, @NonNull TextInputLayout tilEventTitle,
      @NonNull TextInputLayout tilRgReplayEmail, @NonNull TextView txtEvEndDate,
      @NonNull TextView txtEvEndTime, @NonNull TextView txtEvStartDate,
      @NonNull TextView txtEvStartTime) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.chkSameWithGalleryUrl = chkSameWithGalleryUrl;
    this.edtEventApplyUrl = edtEventApplyUrl;
    this.edtEventDetailUrl = edtEventDetailUrl;
    this.edtEventSource = edtEventSource;
    this.edtEventSourceUrl = edtEventSourceUrl;
    this.edtEventTitle = edtEventTitle;
    this.edtRgReplayEmail = edtRgReplayEmail;
    this.imgSelImage = imgSelImage;
    this.layoutAddPromoImg = layoutAddPromoImg;
    this.layoutSelectImage = layoutSelectImage;
    this.tilEventApplyUrl = tilEventApplyUrl;
    this.tilEventDetailUrl = tilEventDetailUrl;
    this.tilEventSource = tilEventSource;
    this.tilEventSourceUrl = tilEventSourceUrl;
    this.tilEventTitle = tilEventTitle;
    this.tilRgReplayEmail = tilRgReplayEmail;
    this.txtEvEndDate = txtEvEndDate;
    this.txtEvEndTime = txtEvEndTime;
    this.txtEvStartDate = txtEvStartDate;
    this.txtEvStartTime = txtEvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the view created by inflate.
    return rootView;
  }

  @NonNull
  public static ActivitySmingEventRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container, so the
    // caller must attach the root itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmingEventRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the new root instead of parent.
    View root = inflater.inflate(R.layout.activity_sming_event_request, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmingEventRequestBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Labeled block: any break jumps past the return to the exception code, with id holding the
    // last ID that was tried.
    missingId: {
      // Views are checked in this order, so when several are absent the error names only the
      // first. For example, a layout missing both btn_register and txt_ev_start_time reports
      // btn_register.
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.chk_same_with_gallery_url;
      CheckBox chkSameWithGalleryUrl = ViewBindings.findChildViewById(rootView, id);
      if (chkSameWithGalleryUrl == null) {
        break missingId;
      }

      id = R.id.edt_event_apply_url;
      EditText edtEventApplyUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtEventApplyUrl == null) {
        break missingId;
      }

      id = R.id.edt_event_detail_url;
      EditText edtEventDetailUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtEventDetailUrl == null) {
        break missingId;
      }

      id = R.id.edt_event_source;
      EditText edtEventSource = ViewBindings.findChildViewById(rootView, id);
      if (edtEventSource == null) {
        break missingId;
      }

      id = R.id.edt_event_source_url;
      EditText edtEventSourceUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtEventSourceUrl == null) {
        break missingId;
      }

      id = R.id.edt_event_title;
      EditText edtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtEventTitle == null) {
        break missingId;
      }

      id = R.id.edt_rg_replay_email;
      EditText edtRgReplayEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtRgReplayEmail == null) {
        break missingId;
      }

      id = R.id.img_sel_image;
      ImageView imgSelImage = ViewBindings.findChildViewById(rootView, id);
      if (imgSelImage == null) {
        break missingId;
      }

      id = R.id.layout_add_promo_img;
      LinearLayout layoutAddPromoImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddPromoImg == null) {
        break missingId;
      }

      id = R.id.layout_select_image;
      FrameLayout layoutSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectImage == null) {
        break missingId;
      }

      // The TextInputLayouts are checked only after all six EditTexts were found, so a missing
      // wrapper is reported only when every EditText is present.
      id = R.id.til_event_apply_url;
      TextInputLayout tilEventApplyUrl = ViewBindings.findChildViewById(rootView, id);
      if (tilEventApplyUrl == null) {
        break missingId;
      }

      id = R.id.til_event_detail_url;
      TextInputLayout tilEventDetailUrl = ViewBindings.findChildViewById(rootView, id);
      if (tilEventDetailUrl == null) {
        break missingId;
      }

      id = R.id.til_event_source;
      TextInputLayout tilEventSource = ViewBindings.findChildViewById(rootView, id);
      if (tilEventSource == null) {
        break missingId;
      }

      id = R.id.til_event_source_url;
      TextInputLayout tilEventSourceUrl = ViewBindings.findChildViewById(rootView, id);
      if (tilEventSourceUrl == null) {
        break missingId;
      }

      id = R.id.til_event_title;
      TextInputLayout tilEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilEventTitle == null) {
        break missingId;
      }

      id = R.id.til_rg_replay_email;
      TextInputLayout tilRgReplayEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilRgReplayEmail == null) {
        break missingId;
      }

      id = R.id.txt_ev_end_date;
      TextView txtEvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEvEndDate == null) {
        break missingId;
      }

      id = R.id.txt_ev_end_time;
      TextView txtEvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEvEndTime == null) {
        break missingId;
      }

      id = R.id.txt_ev_start_date;
      TextView txtEvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEvStartDate == null) {
        break missingId;
      }

      id = R.id.txt_ev_start_time;
      TextView txtEvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEvStartTime == null) {
        break missingId;
      }

      // All lookups have succeeded by this point. The cast requires a LinearLayout root, otherwise
      // a ClassCastException is thrown here instead of the missing-view message.
      return new ActivitySmingEventRequestBinding((LinearLayout) rootView, btnRegister,
          chkSameWithGalleryUrl, edtEventApplyUrl, edtEventDetailUrl, edtEventSource,
          edtEventSourceUrl, edtEventTitle, edtRgReplayEmail, imgSelImage, layoutAddPromoImg,
          layoutSelectImage, tilEventApplyUrl, tilEventDetailUrl, tilEventSource, tilEventSourceUrl,
          tilEventTitle, tilRgReplayEmail, txtEvEndDate, txtEvEndTime, txtEvStartDate,
          txtEvStartTime);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which makes the
    // exception message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
