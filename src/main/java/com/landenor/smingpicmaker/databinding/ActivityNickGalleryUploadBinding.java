/*
 * Gives the upload screen typed access to its views: inflate builds activity_nick_gallery_upload
 * and passes the root to bind, which looks up thirteen required views by id, namely the register
 * button, the extra-content field, four keyword fields with their four TextInputLayout wrappers,
 * the selected-image view and the two image-area layouts. bind returns a binding only when every
 * lookup succeeds and otherwise throws, naming the first missing id. The ScrollView root is what
 * getRoot returns and what a caller sets as content.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

public final class ActivityNickGalleryUploadBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's top view; the public fields below are views inside it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText edtEtcContent;

  @NonNull
  public final EditText edtKeyword1;

  @NonNull
  public final EditText edtKeyword2;

  @NonNull
  public final EditText edtKeyword3;

  @NonNull
  public final EditText edtKeyword4;

  @NonNull
  public final ImageView imgSelImage;

  @NonNull
  public final LinearLayout layoutAddImage;

  @NonNull
  public final FrameLayout layoutImageSelect;

  /**
   * The wrappers are bound separately from the edtKeyword fields, so each keyword has both a
   * wrapper field and an EditText field.
   */
  @NonNull
  public final TextInputLayout tilKeyword1;

  @NonNull
  public final TextInputLayout tilKeyword2;

  @NonNull
  public final TextInputLayout tilKeyword3;

  @NonNull
  public final TextInputLayout tilKeyword4;

  private ActivityNickGalleryUploadBinding(@NonNull ScrollView rootView,
      @NonNull Button btnRegister, @NonNull EditText edtEtcContent,
      @NonNull EditText edtKeyword1, @NonNull EditText edtKeyword2,
      @NonNull EditText edtKeyword3, @NonNull EditText edtKeyword4,
      @NonNull ImageView imgSelImage, @NonNull LinearLayout layoutAddImage,
      @NonNull FrameLayout layoutImageSelect, @NonNull TextInputLayout tilKeyword1,
      @NonNull TextInputLayout tilKeyword2, @NonNull TextInputLayout tilKeyword3,
      @NonNull TextInputLayout tilKeyword4) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.edtEtcContent = edtEtcContent;
    this.edtKeyword1 = edtKeyword1;
    this.edtKeyword2 = edtKeyword2;
    this.edtKeyword3 = edtKeyword3;
    this.edtKeyword4 = edtKeyword4;
    this.imgSelImage = imgSelImage;
    this.layoutAddImage = layoutAddImage;
    this.layoutImageSelect = layoutImageSelect;
    this.tilKeyword1 = tilKeyword1;
    this.tilKeyword2 = tilKeyword2;
    this.tilKeyword3 = tilKeyword3;
    this.tilKeyword4 = tilKeyword4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNickGalleryUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNickGalleryUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params, then added by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nick_gallery_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNickGalleryUploadBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the thirteen lookups, so a break leaves it on the one that
    // failed and the code after the block reports it; e.g. with edt_keyword3 missing, the lookups
    // of the eight views after it never run.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.edt_etc_content;
      EditText edtEtcContent = ViewBindings.findChildViewById(rootView, id);
      if (edtEtcContent == null) {
        break missingId;
      }

      id = R.id.edt_keyword1;
      EditText edtKeyword1 = ViewBindings.findChildViewById(rootView, id);
      if (edtKeyword1 == null) {
        break missingId;
      }

      id = R.id.edt_keyword2;
      EditText edtKeyword2 = ViewBindings.findChildViewById(rootView, id);
      if (edtKeyword2 == null) {
        break missingId;
      }

      id = R.id.edt_keyword3;
      EditText edtKeyword3 = ViewBindings.findChildViewById(rootView, id);
      if (edtKeyword3 == null) {
        break missingId;
      }

      id = R.id.edt_keyword4;
      EditText edtKeyword4 = ViewBindings.findChildViewById(rootView, id);
      if (edtKeyword4 == null) {
        break missingId;
      }

      id = R.id.img_sel_image;
      ImageView imgSelImage = ViewBindings.findChildViewById(rootView, id);
      if (imgSelImage == null) {
        break missingId;
      }

      id = R.id.layout_add_image;
      LinearLayout layoutAddImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddImage == null) {
        break missingId;
      }

      id = R.id.layout_image_select;
      FrameLayout layoutImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageSelect == null) {
        break missingId;
      }

      id = R.id.til_keyword1;
      TextInputLayout tilKeyword1 = ViewBindings.findChildViewById(rootView, id);
      if (tilKeyword1 == null) {
        break missingId;
      }

      id = R.id.til_keyword2;
      TextInputLayout tilKeyword2 = ViewBindings.findChildViewById(rootView, id);
      if (tilKeyword2 == null) {
        break missingId;
      }

      id = R.id.til_keyword3;
      TextInputLayout tilKeyword3 = ViewBindings.findChildViewById(rootView, id);
      if (tilKeyword3 == null) {
        break missingId;
      }

      id = R.id.til_keyword4;
      TextInputLayout tilKeyword4 = ViewBindings.findChildViewById(rootView, id);
      if (tilKeyword4 == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass; the cast requires the layout's top view to be
      // a ScrollView and throws ClassCastException otherwise.
      return new ActivityNickGalleryUploadBinding((ScrollView) rootView, btnRegister,
          edtEtcContent, edtKeyword1, edtKeyword2, edtKeyword3, edtKeyword4, imgSelImage,
          layoutAddImage, layoutImageSelect, tilKeyword1, tilKeyword2, tilKeyword3, tilKeyword4);
    }
    // Turns the numeric id kept from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
