/*
 * Binds the content_make_nick_basic layout, a LinearLayout root holding thirteen controls: an
 * edit-text button, paired less/more buttons and seek bars for size and opacity, a date switch,
 * two text views and their container layouts. inflate creates the tree and bind collects the
 * controls by id into final public fields. ContentMakeNickBinding also calls bind directly on the
 * panel_basic view inside its own layout, so this class serves both as a standalone binding and as
 * a nested panel. This class only holds references; it attaches no listeners and sets no values.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ContentMakeNickBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEditText;

  /**
   * The less/more buttons for opacity and size sit beside the matching seek bars. Any link between
   * them is made by the caller, not here.
   */
  @NonNull
  public final ImageButton btnOpacityLess;

  @NonNull
  public final ImageButton btnOpacityMore;

  @NonNull
  public final ImageButton btnSizeLess;

  @NonNull
  public final ImageButton btnSizeMore;

  @NonNull
  public final LinearLayout layoutAddDate;

  @NonNull
  public final LinearLayout layoutDateFormat;

  @NonNull
  public final LinearLayout layoutInputText;

  /**
   * The seek bars keep whatever range and progress the layout gives them; this class neither reads
   * nor changes either.
   */
  @NonNull
  public final SeekBar seekbarOpacity;

  @NonNull
  public final SeekBar seekbarSize;

  /**
   * The view at switch_add_date must be a SwitchCompat or a subclass. A view of another type makes
   * the typed assignment in bind throw ClassCastException instead of the NullPointerException used
   * for a missing view.
   */
  @NonNull
  public final SwitchCompat switchAddDate;

  @NonNull
  public final TextView txtDateFormat;

  @NonNull
  public final TextView txtInputText;

  /**
   * Takes the root plus the children in declaration order. Only bind calls it, and only after
   * every argument has passed its null check.
   */
  private ContentMakeNickBasicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnEditText, @NonNull ImageButton btnOpacityLess,
      @NonNull ImageButton btnOpacityMore, @NonNull ImageButton btnSizeLess,
      @NonNull ImageButton btnSizeMore, @NonNull LinearLayout layoutAddDate,
      @NonNull LinearLayout layoutDateFormat, @NonNull LinearLayout layoutInputText,
      @NonNull SeekBar seekbarOpacity, @NonNull SeekBar seekbarSize,
      @NonNull SwitchCompat switchAddDate, @NonNull TextView txtDateFormat,
      @NonNull TextView txtInputText) {
    this.rootView = rootView;
    this.btnEditText = btnEditText;
    this.btnOpacityLess = btnOpacityLess;
    this.btnOpacityMore = btnOpacityMore;
    this.btnSizeLess = btnSizeLess;
    this.btnSizeMore = btnSizeMore;
    this.layoutAddDate = layoutAddDate;
    this.layoutDateFormat = layoutDateFormat;
    this.layoutInputText = layoutInputText;
    this.seekbarOpacity = seekbarOpacity;
    this.seekbarSize = seekbarSize;
    this.switchAddDate = switchAddDate;
    this.txtDateFormat = txtDateFormat;
    this.txtInputText = txtInputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the root to hand to a parent or host. When the class is used as a nested panel, it
    // is the same view the outer binding found by id.
    return rootView;
  }

  @NonNull
  public static ContentMakeNickBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMakeNickBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns this layout's root rather than
    // the parent. The add below then attaches it only when asked.
    View root = inflater.inflate(R.layout.content_make_nick_basic, parent, false);
    if (attachToParent) {
      // A null parent combined with a true flag throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMakeNickBasicBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are absent, the earliest one in
      // this sequence is the one reported.
      id = R.id.btn_edit_text;
      ImageButton btnEditText = ViewBindings.findChildViewById(rootView, id);
      if (btnEditText == null) {
        break missingId;
      }

      id = R.id.btn_opacity_less;
      ImageButton btnOpacityLess = ViewBindings.findChildViewById(rootView, id);
      if (btnOpacityLess == null) {
        break missingId;
      }

      id = R.id.btn_opacity_more;
      ImageButton btnOpacityMore = ViewBindings.findChildViewById(rootView, id);
      if (btnOpacityMore == null) {
        break missingId;
      }

      id = R.id.btn_size_less;
      ImageButton btnSizeLess = ViewBindings.findChildViewById(rootView, id);
      if (btnSizeLess == null) {
        break missingId;
      }

      id = R.id.btn_size_more;
      ImageButton btnSizeMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSizeMore == null) {
        break missingId;
      }

      id = R.id.layout_add_date;
      LinearLayout layoutAddDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddDate == null) {
        break missingId;
      }

      id = R.id.layout_date_format;
      LinearLayout layoutDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateFormat == null) {
        break missingId;
      }

      id = R.id.layout_input_text;
      LinearLayout layoutInputText = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputText == null) {
        break missingId;
      }

      id = R.id.seekbar_opacity;
      SeekBar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
      if (seekbarOpacity == null) {
        break missingId;
      }

      id = R.id.seekbar_size;
      SeekBar seekbarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSize == null) {
        break missingId;
      }

      id = R.id.switch_add_date;
      SwitchCompat switchAddDate = ViewBindings.findChildViewById(rootView, id);
      if (switchAddDate == null) {
        break missingId;
      }

      id = R.id.txt_date_format;
      TextView txtDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (txtDateFormat == null) {
        break missingId;
      }

      // This is the last check. Reaching the return below means all thirteen lookups found a view.
      id = R.id.txt_input_text;
      TextView txtInputText = ViewBindings.findChildViewById(rootView, id);
      if (txtInputText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. That also applies
      // when the outer binding passes in its panel_basic view.
      return new ContentMakeNickBasicBinding((LinearLayout) rootView, btnEditText, btnOpacityLess,
          btnOpacityMore, btnSizeLess, btnSizeMore, layoutAddDate, layoutDateFormat, layoutInputText,
          seekbarOpacity, seekbarSize, switchAddDate, txtDateFormat, txtInputText);
    }
    // Example: if seekbar_size and txt_input_text are both absent, the message names only
    // seekbar_size, since the labeled block was left at that check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
