/*
 * inflate builds the layout and passes its root to bind, which finds the included preview layout
 * first and then the toolbar, returning a binding only when both exist and throwing otherwise. The
 * inner ContentNickPreviewBinding is built from the include's view, so callers reach its views
 * through layoutNickPreview.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

/**
 * Binding for activity_nick_preview: a LinearLayout root with the toolbar and the included
 * content_nick_preview (layoutNickPreview).
 */
public final class ActivityNickPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentNickPreviewBinding layoutNickPreview;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNickPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ContentNickPreviewBinding layoutNickPreview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutNickPreview = layoutNickPreview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNickPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNickPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nick_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNickPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id on the view that was
    // missing and the throw after the block names it; if the include is absent, the toolbar is
    // never looked up.
    missingId: {
      id = R.id.layout_nick_preview;
      View layoutNickPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutNickPreview == null) {
        break missingId;
      }
      // The view found for the include id is handed to ContentNickPreviewBinding.bind so its
      // children get typed fields too.
      ContentNickPreviewBinding binding_layoutNickPreview =
          ContentNickPreviewBinding.bind(layoutNickPreview);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNickPreviewBinding((LinearLayout) rootView, binding_layoutNickPreview,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
