/*
 * Binds fragment_nick_gallery_detail's views: two ImageViews, a SmallBangView for the like heart,
 * and text views for comment count, content, keywords and like count, under a ScrollView root.
 * inflate creates the layout and routes it through bind. bind looks up seven IDs in a fixed order
 * and throws a NullPointerException naming the first that is absent, so callers never receive a
 * binding with null views.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

import xyz.hanks.library.bang.SmallBangView;

public final class FragmentNickGalleryDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgNickImage;

  @NonNull
  public final SmallBangView likeHeart;

  @NonNull
  public final TextView txtCommentCount;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtKeywords;

  @NonNull
  public final TextView txtLikeCount;

  private FragmentNickGalleryDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView image,
      @NonNull ImageView imgNickImage, @NonNull SmallBangView likeHeart,
      @NonNull TextView txtCommentCount, @NonNull TextView txtContent,
      @NonNull TextView txtKeywords, @NonNull TextView txtLikeCount) {
    this.rootView = rootView;
    this.image = image;
    this.imgNickImage = imgNickImage;
    this.likeHeart = likeHeart;
    this.txtCommentCount = txtCommentCount;
    this.txtContent = txtContent;
    this.txtKeywords = txtKeywords;
    this.txtLikeCount = txtLikeCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNickGalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNickGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root only when attachToParent is true; a null parent
    // with true throws at addView.
    View root = inflater.inflate(R.layout.fragment_nick_gallery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNickGalleryDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break leaves the block, the error path reports
    // exactly the view that was missing.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_nick_image;
      ImageView imgNickImage = ViewBindings.findChildViewById(rootView, id);
      if (imgNickImage == null) {
        break missingId;
      }

      id = R.id.like_heart;
      // findChildViewById is generic, so the SmallBangView type comes only from the assignment; a
      // view of another type under this ID throws ClassCastException here.
      SmallBangView likeHeart = ViewBindings.findChildViewById(rootView, id);
      if (likeHeart == null) {
        break missingId;
      }

      id = R.id.txt_comment_count;
      TextView txtCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentCount == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_keywords;
      TextView txtKeywords = ViewBindings.findChildViewById(rootView, id);
      if (txtKeywords == null) {
        break missingId;
      }

      id = R.id.txt_like_count;
      TextView txtLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikeCount == null) {
        break missingId;
      }

      // Casting to ScrollView assumes the layout's root is a ScrollView; getRoot returns this same
      // object.
      return new FragmentNickGalleryDetailBinding((ScrollView) rootView, image, imgNickImage,
          likeHeart, txtCommentCount, txtContent, txtKeywords, txtLikeCount);
    }
    // Builds the message from the resource name of the failing ID, e.g. the name of txt_like_count
    // when it is the first ID missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
