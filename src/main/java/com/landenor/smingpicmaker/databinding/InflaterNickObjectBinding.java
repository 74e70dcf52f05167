/*
 * Wraps the inflater_nick_object layout: a delete ImageButton, an icon ImageView and a title
 * TextView found by id, plus the LinearLayout root exposed twice, as rootView and as layoutView.
 * bind resolves the views in a fixed order and throws NullPointerException naming the first absent
 * one, so no field of a returned binding is null.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class InflaterNickObjectBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageButton btnDelete;

  @NonNull public final ImageView imgIcon;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull public final LinearLayout layoutView;

  @NonNull public final TextView txtTitle;

  private InflaterNickObjectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageView imgIcon,
      @NonNull LinearLayout layoutView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imgIcon = imgIcon;
    this.layoutView = layoutView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterNickObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterNickObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, the root is added by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.inflater_nick_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterNickObjectBinding bind(@NonNull View rootView) {
    int id;
    // Order is btn_delete, img_icon, txt_title; the first that is missing is the one the error
    // names.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing. The cast still throws
      // ClassCastException if the root is not a LinearLayout, and that happens before txt_title is
      // checked.
      LinearLayout layoutView = (LinearLayout) rootView;

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new InflaterNickObjectBinding((LinearLayout) rootView, btnDelete, imgIcon, layoutView,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
