/*
 * Gives the comment screen typed access to its views: inflate builds activity_nick_gallery_comment
 * and hands the root to bind, which looks up the submit button, the comment list, three text
 * fields, the warning icon and the empty-list text one by one. Only when all seven are found does
 * bind call the private constructor, so every public field of a returned binding is non-null.
 * getRoot gives back the ConstraintLayout root for setContentView or a parent.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ActivityNickGalleryCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editUsername;

  @NonNull
  public final ImageView imgWarnIcon;

  @NonNull
  public final TextView txtNoItem;

  private ActivityNickGalleryCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull RecyclerView commentList,
      @NonNull EditText editComment, @NonNull EditText editPassword,
      @NonNull EditText editUsername, @NonNull ImageView imgWarnIcon,
      @NonNull TextView txtNoItem) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.commentList = commentList;
    this.editComment = editComment;
    this.editPassword = editPassword;
    this.editUsername = editUsername;
    this.imgWarnIcon = imgWarnIcon;
    this.txtNoItem = txtNoItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNickGalleryCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, so the root takes no layout params from one and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNickGalleryCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; the root is added afterwards by
    // parent.addView, so inflation runs the same way in both cases.
    View root = inflater.inflate(R.layout.activity_nick_gallery_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNickGalleryCommentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and each sets id before searching, so when one returns null
    // the break skips to the throw with id naming that view; with btn_submit present but
    // comment_list absent, the message names comment_list.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.comment_list;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_username;
      EditText editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.img_warn_icon;
      ImageView imgWarnIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgWarnIcon == null) {
        break missingId;
      }

      id = R.id.txt_no_item;
      TextView txtNoItem = ViewBindings.findChildViewById(rootView, id);
      if (txtNoItem == null) {
        break missingId;
      }

      return new ActivityNickGalleryCommentBinding((ConstraintLayout) rootView, btnSubmit,
          commentList, editComment, editPassword, editUsername, imgWarnIcon, txtNoItem);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
