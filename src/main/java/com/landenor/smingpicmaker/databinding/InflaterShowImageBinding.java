/*
 * Wraps the inflater_show_image layout: a FrameLayout root holding three ImageViews, a
 * LinearLayout panel and three TextViews, all found by id in bind. Each inflate method builds the
 * tree and passes it to bind, which checks the seven ids in a fixed order. On the first one it
 * cannot find, bind throws NullPointerException carrying that view's resource name, so a returned
 * binding never holds a null field.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class InflaterShowImageBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  /**
   * Field names follow the layout ids as written, so ids in camel case and ids with underscores
   * both appear here.
   */
  @NonNull public final ImageView imgChecked;

  @NonNull public final ImageView imgEnlarge;

  @NonNull public final ImageView imgShowing;

  @NonNull public final LinearLayout panelFolderDsc;

  @NonNull public final TextView txtFolderName;

  @NonNull public final TextView txtPicCount;

  @NonNull public final TextView txtSelectionTag;

  private InflaterShowImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgChecked,
      @NonNull ImageView imgEnlarge, @NonNull ImageView imgShowing,
      @NonNull LinearLayout panelFolderDsc, @NonNull TextView txtFolderName,
      @NonNull TextView txtPicCount, @NonNull TextView txtSelectionTag) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.imgEnlarge = imgEnlarge;
    this.imgShowing = imgShowing;
    this.panelFolderDsc = panelFolderDsc;
    this.txtFolderName = txtFolderName;
    this.txtPicCount = txtPicCount;
    this.txtSelectionTag = txtSelectionTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflaterShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, so the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflaterShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when requested, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.inflater_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflaterShowImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imgChecked, img_enlarge, imgShowing, panelFolderDsc, txtFolderName, txtPicCount,
    // txtSelectionTag. For example, if only the last two are missing, the error names txtPicCount.
    missingId: {
      id = R.id.imgChecked;
      ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.img_enlarge;
      ImageView imgEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (imgEnlarge == null) {
        break missingId;
      }

      id = R.id.imgShowing;
      ImageView imgShowing = ViewBindings.findChildViewById(rootView, id);
      if (imgShowing == null) {
        break missingId;
      }

      id = R.id.panelFolderDsc;
      LinearLayout panelFolderDsc = ViewBindings.findChildViewById(rootView, id);
      if (panelFolderDsc == null) {
        break missingId;
      }

      id = R.id.txtFolderName;
      TextView txtFolderName = ViewBindings.findChildViewById(rootView, id);
      if (txtFolderName == null) {
        break missingId;
      }

      id = R.id.txtPicCount;
      TextView txtPicCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPicCount == null) {
        break missingId;
      }

      id = R.id.txtSelectionTag;
      TextView txtSelectionTag = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectionTag == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all seven
      // lookups have succeeded.
      return new InflaterShowImageBinding((FrameLayout) rootView, imgChecked, imgEnlarge,
          imgShowing, panelFolderDsc, txtFolderName, txtPicCount, txtSelectionTag);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
