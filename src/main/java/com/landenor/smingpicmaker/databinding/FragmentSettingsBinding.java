/*
 * Gives typed references into the settings layout. It inflates fragment_settings, looks up five
 * LinearLayout rows by id, and pairs them with the root FrameLayout, throwing if any row is
 * absent. Both inflate methods end in bind, so a returned binding has every field set.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class FragmentSettingsBinding implements ViewBinding {

  /**
   * Returned by getRoot; it is the same object as settingsContainer.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final LinearLayout layoutAutoCapture;

  @NonNull public final LinearLayout layoutFlipSize;

  @NonNull public final LinearLayout layoutImageMerge;

  @NonNull public final LinearLayout layoutShowImages;

  @NonNull public final LinearLayout layoutSshotAssistant;

  /**
   * Not looked up by id; bind takes it to be the root itself.
   */
  @NonNull public final FrameLayout settingsContainer;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutAutoCapture, @NonNull LinearLayout layoutFlipSize,
      @NonNull LinearLayout layoutImageMerge, @NonNull LinearLayout layoutShowImages,
      @NonNull LinearLayout layoutSshotAssistant, @NonNull FrameLayout settingsContainer) {
    this.rootView = rootView;
    this.layoutAutoCapture = layoutAutoCapture;
    this.layoutFlipSize = layoutFlipSize;
    this.layoutImageMerge = layoutImageMerge;
    this.layoutShowImages = layoutShowImages;
    this.layoutSshotAssistant = layoutSshotAssistant;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from XML are not resolved against
    // any container, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only to resolve layout parameters and never attaches here; attaching is done
    // by addView below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so the error after the block names the view that was missing.
    int id;
    // Each lookup must succeed in order; the first null breaks out of the labelled block and skips
    // the constructor.
    missingId: {
      id = R.id.layout_auto_capture;
      LinearLayout layoutAutoCapture = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoCapture == null) {
        break missingId;
      }

      id = R.id.layout_flip_size;
      LinearLayout layoutFlipSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlipSize == null) {
        break missingId;
      }

      id = R.id.layout_image_merge;
      LinearLayout layoutImageMerge = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageMerge == null) {
        break missingId;
      }

      id = R.id.layout_show_images;
      LinearLayout layoutShowImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowImages == null) {
        break missingId;
      }

      id = R.id.layout_sshot_assistant;
      LinearLayout layoutSshotAssistant = ViewBindings.findChildViewById(rootView, id);
      if (layoutSshotAssistant == null) {
        break missingId;
      }

      // The root itself serves as the container; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout settingsContainer = (FrameLayout) rootView;

      return new FragmentSettingsBinding((FrameLayout) rootView, layoutAutoCapture, layoutFlipSize,
          layoutImageMerge, layoutShowImages, layoutSshotAssistant, settingsContainer);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
