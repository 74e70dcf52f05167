/*
 * Binds the content_nick_preview layout, whose RelativeLayout root must contain a TouchImageView
 * with ID img_view_preview. inflate builds the tree, and bind checks for that one view before
 * exposing the root through getRoot and the view through a public final field.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ortiz.touchview.TouchImageView;
import com.landenor.smingpicmaker.R;

public final class ContentNickPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchImageView imgViewPreview;

  private ContentNickPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchImageView imgViewPreview) {
    this.rootView = rootView;
    this.imgViewPreview = imgViewPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNickPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNickPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the inflated layout because attach is false here; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.content_nick_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNickPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img_view_preview;
      TouchImageView imgViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgViewPreview == null) {
        break missingId;
      }

      // The only path to the private constructor; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ContentNickPreviewBinding((RelativeLayout) rootView, imgViewPreview);
    }
    // Reached only when img_view_preview is absent; the message names it by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
