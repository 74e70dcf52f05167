/*
 * Binds the two views of fragment_duk_all_artist, a Button and a RecyclerView, to final fields
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds each
 * view by id and either returns the binding or throws, naming the missing id.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class FragmentDukAllArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddNewArtist;

  @NonNull
  public final RecyclerView listArtists;

  private FragmentDukAllArtistBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddNewArtist, @NonNull RecyclerView listArtists) {
    this.rootView = rootView;
    this.btnAddNewArtist = btnAddNewArtist;
    this.listArtists = listArtists;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDukAllArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDukAllArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView only when asked. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_duk_all_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDukAllArtistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // The button is checked before the list, so if both are missing only btn_add_new_artist is
    // reported.
    missingId: {
      id = R.id.btn_add_new_artist;
      Button btnAddNewArtist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewArtist == null) {
        break missingId;
      }

      id = R.id.list_artists;
      RecyclerView listArtists = ViewBindings.findChildViewById(rootView, id);
      if (listArtists == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentDukAllArtistBinding((ConstraintLayout) rootView, btnAddNewArtist,
          listArtists);
    }
    // The full resource name, in the form package:id/list_artists, goes into the message in place
    // of the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
