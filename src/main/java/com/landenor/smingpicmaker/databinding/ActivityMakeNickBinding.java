/*
 * Turns activity_make_nick into a holder of typed views: inflate builds the view tree and passes
 * its root to bind, which finds the ad view, the included content layout and the toolbar in that
 * order. The include is bound through ContentMakeNickBinding.bind, so the outer binding exposes
 * the inner one as a field. A missing view makes bind throw rather than return a partial binding.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.landenor.smingpicmaker.R;

/**
 * Binding for activity_make_nick: a LinearLayout root with the toolbar, the included
 * content_make_nick (layoutMakeNick) and the ad view.
 */
public final class ActivityMakeNickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ContentMakeNickBinding layoutMakeNick;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMakeNickBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ContentMakeNickBinding layoutMakeNick, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.layoutMakeNick = layoutMakeNick;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeNickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_make_nick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeNickBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of the labelled block leaves id on the
    // first view not found, and the throw below reports that resource name, for example the
    // toolbar's when only it is absent.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.layout_make_nick;
      View layoutMakeNick = ViewBindings.findChildViewById(rootView, id);
      if (layoutMakeNick == null) {
        break missingId;
      }
      ContentMakeNickBinding binding_layoutMakeNick = ContentMakeNickBinding.bind(layoutMakeNick);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActivityMakeNickBinding((LinearLayout) rootView, adView, binding_layoutMakeNick,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
