/*
 * Binds the long-press dialog layout to typed fields. inflate builds
 * R.layout.dialog_nick_long_press, and bind checks for four Buttons and an ImageView by id before
 * creating the binding with the ScrollView root. A binding exists only when all five views are
 * found; otherwise bind throws an exception naming the first missing id.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class DialogNickLongPressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnChoice;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnPreview;

  /**
   * The only required view that is not a Button; like the buttons, it is final and never null once
   * bind returns.
   */
  @NonNull
  public final ImageView imgViewNick;

  private DialogNickLongPressBinding(@NonNull ScrollView rootView, @NonNull Button btnChoice,
      @NonNull Button btnDelete, @NonNull Button btnEdit, @NonNull Button btnPreview,
      @NonNull ImageView imgViewNick) {
    this.rootView = rootView;
    this.btnChoice = btnChoice;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnPreview = btnPreview;
    this.imgViewNick = imgViewNick;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNickLongPressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true with a null parent fails in addView; with false, parent only
   * supplies layout params and the caller attaches getRoot() itself.
   */
  @NonNull
  public static DialogNickLongPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_nick_long_press, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNickLongPressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The buttons are looked up first, in the order choice, delete, edit, preview, and the image
    // last, so a layout missing both btn_edit and img_view_nick reports btn_edit.
    missingId: {
      id = R.id.btn_choice;
      Button btnChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnChoice == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.img_view_nick;
      ImageView imgViewNick = ViewBindings.findChildViewById(rootView, id);
      if (imgViewNick == null) {
        break missingId;
      }

      // The layout's root must be a ScrollView for this cast to pass; getRoot later returns it
      // with that type.
      return new DialogNickLongPressBinding((ScrollView) rootView, btnChoice, btnDelete, btnEdit,
          btnPreview, imgViewNick);
    }
    // Resolving the name needs the root's Resources, so the error text names the entry, such as
    // id/btn_preview, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
