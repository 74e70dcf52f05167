/*
 * Binds the content_make_nick_font layout: inflate turns the resource into views, and bind fetches
 * one ImageView, two nested LinearLayouts and one TextView by ID. It returns them as public final
 * fields beside the LinearLayout root. If any of the four IDs is absent, bind throws instead of
 * returning a partly filled binding.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ContentMakeNickFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSelColor;

  @NonNull
  public final LinearLayout layoutFontFamily;

  @NonNull
  public final LinearLayout layoutTextColor;

  @NonNull
  public final TextView txtFontFamily;

  private ContentMakeNickFontBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSelColor,
      @NonNull LinearLayout layoutFontFamily, @NonNull LinearLayout layoutTextColor,
      @NonNull TextView txtFontFamily) {
    this.rootView = rootView;
    this.imgSelColor = imgSelColor;
    this.layoutFontFamily = layoutFontFamily;
    this.layoutTextColor = layoutTextColor;
    this.txtFontFamily = txtFontFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMakeNickFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMakeNickFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_make_nick_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMakeNickFontBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in field order and stop at the first miss. Because id is updated before each
    // lookup, a layout lacking layout_text_color reports that ID, and the txt_font_family lookup
    // is never attempted.
    missingId: {
      id = R.id.img_sel_color;
      ImageView imgSelColor = ViewBindings.findChildViewById(rootView, id);
      if (imgSelColor == null) {
        break missingId;
      }

      id = R.id.layout_font_family;
      LinearLayout layoutFontFamily = ViewBindings.findChildViewById(rootView, id);
      if (layoutFontFamily == null) {
        break missingId;
      }

      id = R.id.layout_text_color;
      LinearLayout layoutTextColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextColor == null) {
        break missingId;
      }

      id = R.id.txt_font_family;
      TextView txtFontFamily = ViewBindings.findChildViewById(rootView, id);
      if (txtFontFamily == null) {
        break missingId;
      }

      // Reaching here means all four lookups returned non-null views, which the constructor's
      // @NonNull parameters rely on. The root cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      return new ContentMakeNickFontBinding((LinearLayout) rootView, imgSelColor, layoutFontFamily,
          layoutTextColor, txtFontFamily);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
