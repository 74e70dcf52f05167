/*
 * Abstract data-binding holder for R.layout.cell_duk_artist_item, giving final references to the
 * artist image, name text, follower-count text and a selector image. It declares no bindable
 * variables, so it only supplies views. The static inflate and bind overloads all pass this layout
 * id to ViewDataBinding's inflateInternal or bind, which yield the concrete subclass.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;

public abstract class CellDukArtistItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final TextView txtArtistName;

  @NonNull
  public final TextView txtFollowerCount;

  @NonNull
  public final ImageView viewSelector;

  /**
   * The subclass passes views already pulled from the inflated layout, along with a local field
   * count of 0.
   */
  protected CellDukArtistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgArtist, TextView txtArtistName, TextView txtFollowerCount,
      ImageView viewSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgArtist = imgArtist;
    this.txtArtistName = txtArtistName;
    this.txtFollowerCount = txtFollowerCount;
    this.viewSelector = viewSelector;
  }

  @NonNull
  public static CellDukArtistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDukArtistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot true the row is also added to
    // root.
    return ViewDataBinding.<CellDukArtistItemBinding>inflateInternal(inflater, R.layout.cell_duk_artist_item, root, attachToRoot, component);
  }

  @NonNull
  public static CellDukArtistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDukArtistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // For rows created before they have a parent; nothing is attached.
    return ViewDataBinding.<CellDukArtistItemBinding>inflateInternal(inflater, R.layout.cell_duk_artist_item, null, false, component);
  }

  @NonNull
  public static CellDukArtistItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDukArtistItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a cell_duk_artist_item layout for the cast to succeed.
    return (CellDukArtistItemBinding)bind(component, view, R.layout.cell_duk_artist_item);
  }
}
