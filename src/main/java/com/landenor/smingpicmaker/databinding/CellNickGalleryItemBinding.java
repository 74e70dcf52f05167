/*
 * Binds the nickname gallery cell with plain view binding. It holds the root ConstraintLayout and
 * six child views, each looked up once by id. inflate creates the layout and passes its root to
 * bind, which either returns a complete binding or throws when a required child is absent. The
 * binding holds no data variable and has no rebind step.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class CellNickGalleryItemBinding implements ViewBinding {
  /**
   * Kept private, so the root is reached through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNickImage;

  @NonNull
  public final TextView txtCommentCount;

  @NonNull
  public final TextView txtKeyword;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final ImageView viewComment;

  @NonNull
  public final ImageView viewLike;

  /**
   * Only bind calls this, and only after every child view has been found.
   */
  private CellNickGalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNickImage, @NonNull TextView txtCommentCount,
      @NonNull TextView txtKeyword, @NonNull TextView txtLikeCount, @NonNull ImageView viewComment,
      @NonNull ImageView viewLike) {
    this.rootView = rootView;
    this.imgNickImage = imgNickImage;
    this.txtCommentCount = txtCommentCount;
    this.txtKeyword = txtKeyword;
    this.txtLikeCount = txtLikeCount;
    this.viewComment = viewComment;
    this.viewLike = viewLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellNickGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNickGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is done by hand below. This
    // way the root given to bind is the inflated cell, not the parent. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.cell_nick_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNickGalleryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its id in id before searching, so breaking out leaves id naming the
    // missing view. Lookups stop at the first miss.
    missingId: {
      id = R.id.img_nick_image;
      ImageView imgNickImage = ViewBindings.findChildViewById(rootView, id);
      if (imgNickImage == null) {
        break missingId;
      }

      id = R.id.txt_comment_count;
      TextView txtCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentCount == null) {
        break missingId;
      }

      id = R.id.txt_keyword;
      TextView txtKeyword = ViewBindings.findChildViewById(rootView, id);
      if (txtKeyword == null) {
        break missingId;
      }

      id = R.id.txt_like_count;
      TextView txtLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikeCount == null) {
        break missingId;
      }

      id = R.id.view_comment;
      ImageView viewComment = ViewBindings.findChildViewById(rootView, id);
      if (viewComment == null) {
        break missingId;
      }

      id = R.id.view_like;
      ImageView viewLike = ViewBindings.findChildViewById(rootView, id);
      if (viewLike == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CellNickGalleryItemBinding((ConstraintLayout) rootView, imgNickImage,
          txtCommentCount, txtKeyword, txtLikeCount, viewComment, viewLike);
    }
    // Example: if txt_keyword is absent, id holds its value and the message ends with
    // id/txt_keyword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
