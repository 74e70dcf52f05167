/*
 * Wraps the fragment_sming_list layout: a FrameLayout root with a RecyclerView and a notice
 * TextView, each resolved by id. bind throws a NullPointerException carrying the resource name of
 * the first view it cannot find, so a returned binding never holds a null field.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class FragmentSmingListBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final RecyclerView smingList;

  @NonNull public final TextView txtImportNotice;

  private FragmentSmingListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView smingList,
      @NonNull TextView txtImportNotice) {
    this.rootView = rootView;
    this.smingList = smingList;
    this.txtImportNotice = txtImportNotice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; addView below does it when asked, and a null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sming_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmingListBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id the error reports: with both views absent it names sming_list.
    missingId: {
      id = R.id.sming_list;
      RecyclerView smingList = ViewBindings.findChildViewById(rootView, id);
      if (smingList == null) {
        break missingId;
      }

      id = R.id.txt_import_notice;
      TextView txtImportNotice = ViewBindings.findChildViewById(rootView, id);
      if (txtImportNotice == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentSmingListBinding((FrameLayout) rootView, smingList, txtImportNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
