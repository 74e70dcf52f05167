/*
 * Holds typed references to the fourteen named child views of a web view screen layout whose root
 * is a FrameLayout, so callers avoid repeated id lookups. Both inflate overloads inflate that
 * layout and hand the result to bind. bind looks up each required child by id in a fixed order and
 * builds the holder only when every view is found; otherwise it throws an exception that names the
 * first missing id. Every field is final and set once in the private constructor, so the holder
 * never changes after bind returns it.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landenor.smingpicmaker.R;

public final class ActivityYoutubeWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnAddToList;

  @NonNull
  public final ImageButton btnAutoLike;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnLoopPlay;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView imgIsLogin;

  @NonNull
  public final LinearLayout layoutPlayback;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutToolbar;

  @NonNull
  public final SeekBar seekbarProgress;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView txtCurrentTime;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityYoutubeWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnAddToList, @NonNull ImageButton btnAutoLike,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnLoopPlay,
      @NonNull FloatingActionButton fab, @NonNull ImageView imgIsLogin,
      @NonNull LinearLayout layoutPlayback, @NonNull LinearLayout layoutRoot,
      @NonNull LinearLayout layoutToolbar, @NonNull SeekBar seekbarProgress,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView txtCurrentTime,
      @NonNull TextView txtDuration, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnAddToList = btnAddToList;
    this.btnAutoLike = btnAutoLike;
    this.btnBack = btnBack;
    this.btnLoopPlay = btnLoopPlay;
    this.fab = fab;
    this.imgIsLogin = imgIsLogin;
    this.layoutPlayback = layoutPlayback;
    this.layoutRoot = layoutRoot;
    this.layoutToolbar = layoutToolbar;
    this.seekbarProgress = seekbarProgress;
    this.swipeLayout = swipeLayout;
    this.txtCurrentTime = txtCurrentTime;
    this.txtDuration = txtDuration;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes from the XML are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so that the returned view is the layout root and not the
    // parent. Passing parent still lets the root's layout params be created, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_youtube_web_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeWebViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the failure path can name the view that was
    // absent.
    int id;
    // Each lookup breaks out of this labeled block on the first null, which skips the constructor
    // and falls through to the throw. Only that first missing view is reported, even if later ones
    // are also absent.
    missingId: {
      id = R.id.btn_addToList;
      // Searches the descendants of rootView; null means this id is not in that subtree, for
      // example when the method is given a view from another layout.
      ImageButton btnAddToList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToList == null) {
        break missingId;
      }

      id = R.id.btn_autoLike;
      ImageButton btnAutoLike = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoLike == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_loopPlay;
      ImageButton btnLoopPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnLoopPlay == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.img_isLogin;
      ImageView imgIsLogin = ViewBindings.findChildViewById(rootView, id);
      if (imgIsLogin == null) {
        break missingId;
      }

      id = R.id.layout_playback;
      LinearLayout layoutPlayback = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayback == null) {
        break missingId;
      }

      id = R.id.layout_root;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.seekbar_progress;
      SeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.txt_currentTime;
      TextView txtCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentTime == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityYoutubeWebViewBinding((FrameLayout) rootView, btnAddToList, btnAutoLike,
          btnBack, btnLoopPlay, fab, imgIsLogin, layoutPlayback, layoutRoot, layoutToolbar,
          seekbarProgress, swipeLayout, txtCurrentTime, txtDuration, webview);
    }
    // The resource name has the form package:type/entry, e.g.
    // "com.landenor.smingpicmaker:id/webview".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException with the fixed prefix joined to the resource
    // name. getResourceName itself throws Resources.NotFoundException when the id is not a known
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
