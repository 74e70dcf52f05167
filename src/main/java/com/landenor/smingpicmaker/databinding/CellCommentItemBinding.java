/*
 * View-binding holder for the R.layout.cell_comment_item layout, whose root is a ConstraintLayout
 * holding three text views. inflate builds the view tree, and bind looks up each required child by
 * id, so bind is where the layout is checked. A missing child ends in a NullPointerException
 * naming the absent id. The resulting object keeps direct references to the root and the three
 * texts.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class CellCommentItemBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind casts the one root for both fields.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtWriteDate;

  private CellCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRoot, @NonNull TextView txtComment,
      @NonNull TextView txtNickname, @NonNull TextView txtWriteDate) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.txtComment = txtComment;
    this.txtNickname = txtNickname;
    this.txtWriteDate = txtWriteDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated row itself rather than the parent, which
    // bind needs; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.cell_comment_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCommentItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a ConstraintLayout.
    ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // id is set before each lookup so that, when a break leaves the block, it holds the id that
      // was not found.
      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, R.id.txt_comment);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_nickname;
      TextView txtNickname = ViewBindings.findChildViewById(rootView, R.id.txt_nickname);
      if (txtNickname == null) {
        break missingId;
      }

      id = R.id.txt_write_date;
      TextView txtWriteDate = ViewBindings.findChildViewById(rootView, R.id.txt_write_date);
      if (txtWriteDate == null) {
        break missingId;
      }

      // Reached only when all three children were found.
      return new CellCommentItemBinding((ConstraintLayout) rootView, layoutRoot, txtComment,
          txtNickname, txtWriteDate);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
