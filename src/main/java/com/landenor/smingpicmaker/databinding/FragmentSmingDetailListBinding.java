/*
 * Gives typed access to the fragment_sming_detail_list layout: a LinearLayout root holding a
 * Button and a RecyclerView, both found by id in bind. Each inflate method builds the view tree
 * and hands it to bind, which throws NullPointerException naming the first absent view.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class FragmentSmingDetailListBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final Button btnStartAutoCap;

  @NonNull public final RecyclerView detailList;

  private FragmentSmingDetailListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartAutoCap, @NonNull RecyclerView detailList) {
    this.rootView = rootView;
    this.btnStartAutoCap = btnStartAutoCap;
    this.detailList = detailList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmingDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmingDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the root is added to parent only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sming_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmingDetailListBinding bind(@NonNull View rootView) {
    int id;
    // The button is looked up before the list, so if both are missing the error names
    // btn_start_auto_cap.
    missingId: {
      id = R.id.btn_start_auto_cap;
      Button btnStartAutoCap = ViewBindings.findChildViewById(rootView, id);
      if (btnStartAutoCap == null) {
        break missingId;
      }

      id = R.id.detail_list;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentSmingDetailListBinding((LinearLayout) rootView, btnStartAutoCap,
          detailList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
