/*
 * Binds the dialog_date_time_format layout to twenty typed child views under a ScrollView root:
 * six CheckBoxes, four ImageViews, four RadioGroups, four LinearLayouts, one SwitchCompat and one
 * TextView. inflate creates the tree and passes its root to bind. bind looks up every child by id
 * in a fixed order and stops at the first one that is absent. The holder is built through the
 * private constructor only after all twenty are found, so every public field is non-null and final
 * for the life of the binding.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class DialogDateTimeFormatBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Six CheckBoxes, chkDay through chkYear, come first, each found by its own id. Being public
   * final, callers can read or change their checked state but cannot replace the instances.
   */
  @NonNull
  public final CheckBox chkDay;

  @NonNull
  public final CheckBox chkHour;

  @NonNull
  public final CheckBox chkMin;

  @NonNull
  public final CheckBox chkMonth;

  @NonNull
  public final CheckBox chkSec;

  @NonNull
  public final CheckBox chkYear;

  /**
   * The four ImageViews share their name suffixes (DateDelim, HourFormat, TimeDelim, YearDigit)
   * with the RadioGroups and LinearLayouts below. The binding still holds each as a separate
   * reference and creates no link between them.
   */
  @NonNull
  public final ImageView dividerDateDelim;

  @NonNull
  public final ImageView dividerHourFormat;

  @NonNull
  public final ImageView dividerTimeDelim;

  @NonNull
  public final ImageView dividerYearDigit;

  /**
   * The four RadioGroups are exposed as-is, so the checked button is read from each group
   * directly.
   */
  @NonNull
  public final RadioGroup groupDateDelim;

  @NonNull
  public final RadioGroup groupHourFormat;

  @NonNull
  public final RadioGroup groupTimeDelim;

  @NonNull
  public final RadioGroup groupYearDigit;

  @NonNull
  public final LinearLayout layoutDateDelim;

  @NonNull
  public final LinearLayout layoutHourFormat;

  @NonNull
  public final LinearLayout layoutTimeDelim;

  @NonNull
  public final LinearLayout layoutYearDigit;

  /**
   * The field name keeps the digit from the id switch_0padding. This is the only AppCompat widget
   * type in the binding.
   */
  @NonNull
  public final SwitchCompat switch0padding;

  @NonNull
  public final TextView txtResult;

  /**
   * The constructor only stores each view in field order. It is private, so instances come only
   * from bind, which has already checked that every argument is non-null.
   */
  private DialogDateTimeFormatBinding(@NonNull ScrollView rootView, @NonNull CheckBox chkDay,
      @NonNull CheckBox chkHour, @NonNull CheckBox chkMin, @NonNull CheckBox chkMonth,
      @NonNull CheckBox chkSec, @NonNull CheckBox chkYear, @NonNull ImageView dividerDateDelim,
      @NonNull ImageView dividerHourFormat, @NonNull ImageView dividerTimeDelim,
      @NonNull ImageView dividerYearDigit, @NonNull RadioGroup groupDateDelim,
      @NonNull RadioGroup groupHourFormat, @NonNull RadioGroup groupTimeDelim,
      @NonNull RadioGroup groupYearDigit, @NonNull LinearLayout layoutDateDelim,
      @NonNull LinearLayout layoutHourFormat, @NonNull LinearLayout layoutTimeDelim,
      @NonNull LinearLayout layoutYearDigit, @NonNull SwitchCompat switch0padding,
      @NonNull TextView txtResult) {
    this.rootView = rootView;
    this.chkDay = chkDay;
    this.chkHour = chkHour;
    this.chkMin = chkMin;
    this.chkMonth = chkMonth;
    this.chkSec = chkSec;
    this.chkYear = chkYear;
    this.dividerDateDelim = dividerDateDelim;
    this.dividerHourFormat = dividerHourFormat;
    this.dividerTimeDelim = dividerTimeDelim;
    this.dividerYearDigit = dividerYearDigit;
    this.groupDateDelim = groupDateDelim;
    this.groupHourFormat = groupHourFormat;
    this.groupTimeDelim = groupTimeDelim;
    this.groupYearDigit = groupYearDigit;
    this.layoutDateDelim = layoutDateDelim;
    this.layoutHourFormat = layoutHourFormat;
    this.layoutTimeDelim = layoutTimeDelim;
    this.layoutYearDigit = layoutYearDigit;
    this.switch0padding = switch0padding;
    this.txtResult = txtResult;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that wraps all twenty children; this is the view to add to a
    // container.
    return rootView;
  }

  @NonNull
  public static DialogDateTimeFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateTimeFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false leaves the attach decision to the next lines. Those lines
    // throw when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_date_time_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimeFormatBinding bind(@NonNull View rootView) {
    // Each required child is looked up; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out here with id still set to the view that was absent. For
    // example, if both chk_min and group_time_delim are absent, the search stops at chk_min, the
    // third check, so only that name is reported and the later lookups never run.
    missingId: {
      id = R.id.chk_day;
      // findChildViewById searches the views beneath the root, so children nested inside the inner
      // LinearLayouts are found as well.
      CheckBox chkDay = ViewBindings.findChildViewById(rootView, id);
      if (chkDay == null) {
        break missingId;
      }

      id = R.id.chk_hour;
      CheckBox chkHour = ViewBindings.findChildViewById(rootView, id);
      if (chkHour == null) {
        break missingId;
      }

      id = R.id.chk_min;
      CheckBox chkMin = ViewBindings.findChildViewById(rootView, id);
      if (chkMin == null) {
        break missingId;
      }

      id = R.id.chk_month;
      CheckBox chkMonth = ViewBindings.findChildViewById(rootView, id);
      if (chkMonth == null) {
        break missingId;
      }

      id = R.id.chk_sec;
      CheckBox chkSec = ViewBindings.findChildViewById(rootView, id);
      if (chkSec == null) {
        break missingId;
      }

      id = R.id.chk_year;
      CheckBox chkYear = ViewBindings.findChildViewById(rootView, id);
      if (chkYear == null) {
        break missingId;
      }

      // The lookups follow the same alphabetical order as the fields, and that order decides which
      // missing id is reported when more than one is absent.
      id = R.id.divider_date_delim;
      ImageView dividerDateDelim = ViewBindings.findChildViewById(rootView, id);
      if (dividerDateDelim == null) {
        break missingId;
      }

      id = R.id.divider_hour_format;
      ImageView dividerHourFormat = ViewBindings.findChildViewById(rootView, id);
      if (dividerHourFormat == null) {
        break missingId;
      }

      id = R.id.divider_time_delim;
      ImageView dividerTimeDelim = ViewBindings.findChildViewById(rootView, id);
      if (dividerTimeDelim == null) {
        break missingId;
      }

      id = R.id.divider_year_digit;
      ImageView dividerYearDigit = ViewBindings.findChildViewById(rootView, id);
      if (dividerYearDigit == null) {
        break missingId;
      }

      id = R.id.group_date_delim;
      RadioGroup groupDateDelim = ViewBindings.findChildViewById(rootView, id);
      if (groupDateDelim == null) {
        break missingId;
      }

      id = R.id.group_hour_format;
      RadioGroup groupHourFormat = ViewBindings.findChildViewById(rootView, id);
      if (groupHourFormat == null) {
        break missingId;
      }

      id = R.id.group_time_delim;
      RadioGroup groupTimeDelim = ViewBindings.findChildViewById(rootView, id);
      if (groupTimeDelim == null) {
        break missingId;
      }

      id = R.id.group_year_digit;
      RadioGroup groupYearDigit = ViewBindings.findChildViewById(rootView, id);
      if (groupYearDigit == null) {
        break missingId;
      }

      id = R.id.layout_date_delim;
      LinearLayout layoutDateDelim = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateDelim == null) {
        break missingId;
      }

      id = R.id.layout_hour_format;
      LinearLayout layoutHourFormat = ViewBindings.findChildViewById(rootView, id);
      if (layoutHourFormat == null) {
        break missingId;
      }

      id = R.id.layout_time_delim;
      LinearLayout layoutTimeDelim = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeDelim == null) {
        break missingId;
      }

      id = R.id.layout_year_digit;
      LinearLayout layoutYearDigit = ViewBindings.findChildViewById(rootView, id);
      if (layoutYearDigit == null) {
        break missingId;
      }

      id = R.id.switch_0padding;
      SwitchCompat switch0padding = ViewBindings.findChildViewById(rootView, id);
      if (switch0padding == null) {
        break missingId;
      }

      id = R.id.txt_result;
      TextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all twenty lookups succeed. A layout with a
      // different root type fails with ClassCastException instead of the missing-view message.
      return new DialogDateTimeFormatBinding((ScrollView) rootView, chkDay, chkHour, chkMin,
          chkMonth, chkSec, chkYear, dividerDateDelim, dividerHourFormat, dividerTimeDelim,
          dividerYearDigit, groupDateDelim, groupHourFormat, groupTimeDelim, groupYearDigit,
          layoutDateDelim, layoutHourFormat, layoutTimeDelim, layoutYearDigit, switch0padding,
          txtResult);
    }
    // getResourceName makes the message name the missing view by its resource entry rather than by
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
