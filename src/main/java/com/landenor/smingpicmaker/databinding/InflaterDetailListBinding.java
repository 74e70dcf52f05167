/*
 * Binds one row of the inflater_detail_list layout, resolving a CheckBox and two TextViews, title
 * and url, under a LinearLayout root. inflate builds the row and passes it to bind. bind checks
 * the three ids in a fixed order and throws NullPointerException naming the first one absent, so a
 * returned binding always has all three views.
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

public final class InflaterDetailListBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final CheckBox checkbox;

  @NonNull public final TextView txtTitle;

  @NonNull public final TextView txtUrl;

  private InflaterDetailListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView txtTitle, @NonNull TextView txtUrl) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.txtTitle = txtTitle;
    this.txtUrl = txtUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout parameters from XML are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; when attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.inflater_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterDetailListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkbox, txt_title, txt_url; the first null jumps past the constructor to the
    // error below.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_url;
      TextView txtUrl = ViewBindings.findChildViewById(rootView, id);
      if (txtUrl == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new InflaterDetailListBinding((LinearLayout) rootView, checkbox, txtTitle, txtUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
