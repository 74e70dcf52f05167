/*
 * Binds the add-artist fragment layout R.layout.fragment_add_new_artist to typed fields. inflate
 * builds the tree, and bind finds a Button, an EditText, an ImageView, a LinearLayout and a
 * TextInputLayout by id. The private constructor stores them with the ConstraintLayout root.
 * Callers get a binding whose views are all non-null, or an exception naming the first id that is
 * absent.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

public final class FragmentAddNewArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * edtArtistName and tilArtistName come from separate lookups, so each needs its own id in the
   * layout, and bind fails unless both are present.
   */
  @NonNull
  public final EditText edtArtistName;

  @NonNull
  public final ImageView imgArtist;

  /**
   * Typed as LinearLayout, so the view with id layout_add_image must be a LinearLayout or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutAddImage;

  @NonNull
  public final TextInputLayout tilArtistName;

  private FragmentAddNewArtistBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText edtArtistName, @NonNull ImageView imgArtist,
      @NonNull LinearLayout layoutAddImage, @NonNull TextInputLayout tilArtistName) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtArtistName = edtArtistName;
    this.imgArtist = imgArtist;
    this.layoutAddImage = layoutAddImage;
    this.tilArtistName = tilArtistName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not derived from any container; the
   * three-argument form with attachToParent false supplies a parent for that without attaching.
   */
  @NonNull
  public static FragmentAddNewArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_new_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewArtistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_submit, edt_artist_name, img_artist, layout_add_image,
    // til_artist_name; the first null leaves the block with id still set to that view's id.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edt_artist_name;
      EditText edtArtistName = ViewBindings.findChildViewById(rootView, id);
      if (edtArtistName == null) {
        break missingId;
      }

      id = R.id.img_artist;
      ImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
        break missingId;
      }

      id = R.id.layout_add_image;
      LinearLayout layoutAddImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddImage == null) {
        break missingId;
      }

      id = R.id.til_artist_name;
      TextInputLayout tilArtistName = ViewBindings.findChildViewById(rootView, id);
      if (tilArtistName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for the
      // cast to pass.
      return new FragmentAddNewArtistBinding((ConstraintLayout) rootView, btnSubmit, edtArtistName,
          imgArtist, layoutAddImage, tilArtistName);
    }
    // If til_artist_name is absent, the exception message ends with
    // com.landenor.smingpicmaker:id/til_artist_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
