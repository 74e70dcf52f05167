/*
 * Fills the settings screen from the DukUserInfo singleton. It maps the layout's 25 views into an
 * array, hands most of them to FragmentDukSettingsBinding's fields, and keeps the root ScrollView
 * and one TextView privately. A single dirty bit in mDirtyFlags marks that a rebind is due:
 * invalidateAll sets it and requests a rebind. executeBindings clears the bit under the lock,
 * reads nickname, email, report count and the three push flags, and writes them into the text
 * views and switches. The only code here that sets the bit again is invalidateAll.
 */
package com.landenor.smingpicmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo;

public class FragmentDukSettingsBindingImpl extends FragmentDukSettingsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each listed layout ID to its slot in the bindings array. Slots 0 to 6 are not listed;
   * those are the views the constructor later clears tags on and fills with values.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.label_nickname, 7);
    sViewsWithIds.put(R.id.btn_edit_nickname, 8);
    sViewsWithIds.put(R.id.label_email, 9);
    sViewsWithIds.put(R.id.label_reported_count, 10);
    sViewsWithIds.put(R.id.btn_reported_cnt_help, 11);
    sViewsWithIds.put(R.id.label_change_profile, 12);
    sViewsWithIds.put(R.id.btn_change_profile, 13);
    sViewsWithIds.put(R.id.label_change_password, 14);
    sViewsWithIds.put(R.id.btn_change_password, 15);
    sViewsWithIds.put(R.id.label_manage_blocked_user, 16);
    sViewsWithIds.put(R.id.btn_manage_blocked_user, 17);
    sViewsWithIds.put(R.id.label_schedule_push_receive_yn, 18);
    sViewsWithIds.put(R.id.label_link_push_receive_yn, 19);
    sViewsWithIds.put(R.id.label_comment_push_receive_yn, 20);
    sViewsWithIds.put(R.id.view_divider1, 21);
    sViewsWithIds.put(R.id.txt_logout, 22);
    sViewsWithIds.put(R.id.view_divider2, 23);
    sViewsWithIds.put(R.id.txt_exit_service, 24);
  }

  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final TextView mboundView2;

  /**
   * -1L sets every bit, so the binding counts as pending until the constructor's invalidateAll
   * narrows the flags to 0x1L.
   */
  private long mDirtyFlags = -1L;

  public FragmentDukSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 25 is the size of the bindings array, one slot per mapped view, indices 0 to 24.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private FragmentDukSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 is the count of observable local fields. Each bindings index must match the parameter
    // order; e.g. index 15 is btn_change_password in sViewsWithIds and goes to btnChangePassword,
    // the first view argument.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[15]
        , (ImageButton) bindings[13]
        , (ImageButton) bindings[8]
        , (ImageButton) bindings[17]
        , (ImageButton) bindings[11]
        , (TextView) bindings[14]
        , (TextView) bindings[12]
        , (TextView) bindings[20]
        , (TextView) bindings[9]
        , (TextView) bindings[19]
        , (TextView) bindings[16]
        , (TextView) bindings[7]
        , (TextView) bindings[10]
        , (TextView) bindings[18]
        , (SwitchCompat) bindings[6]
        , (SwitchCompat) bindings[5]
        , (SwitchCompat) bindings[4]
        , (TextView) bindings[24]
        , (TextView) bindings[22]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (View) bindings[21]
        , (View) bindings[23]
        );
    // Index 0 is the ScrollView root and index 2 is a TextView with no public field; mboundView2
    // is kept because executeBindings writes the email into it.
    this.mboundView0 = (ScrollView) bindings[0];
    // Clearing the tags left from mapping frees these views for ordinary tags; setRootTag then
    // tags the root with this binding so the binding can be found again from the view.
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.switchCommentPushReceiveYn.setTag(null);
    this.switchLinkPushReceiveYn.setTag(null);
    this.switchSchedulePushReceiveYn.setTag(null);
    this.txtNickname.setTag(null);
    this.txtReportedCount.setTag(null);
    setRootTag(root);
    // Schedules the first bind, so the screen shows user data without an explicit call from the
    // fragment.
    invalidateAll();
  }

  /**
   * Resets the flags to the single bit 0x1L, the only bit executeBindings checks, under the same
   * lock that executeBindings uses to read and clear them.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true while any bit is set, including the initial -1L state before the first
   * invalidateAll.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags under the lock means an invalidateAll that runs after this
    // point sets the bit again and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean clientUserInfoCommentPushYnEquals1 = false;
    boolean clientUserInfoSchedulePushYnEquals1 = false;
    String clientUserInfoNickname = null;
    boolean clientUserInfoLinkPushYnEquals1 = false;
    String stringFormat = null;
    int clientUserInfoReportCnt = 0;
    String clientUserInfoEmail = null;
    String clientUserInfoLinkPushYn = null;
    String clientUserInfoCommentPushYn = null;
    String clientUserInfoSchedulePushYn = null;

    // All user values are read together from DukUserInfo.INSTANCE, only when bit 0x1 is set.
    if ((dirtyFlags & 0x1L) != 0) {
      clientUserInfoCommentPushYn = DukUserInfo.INSTANCE.getCommentPushYn();
      clientUserInfoSchedulePushYn = DukUserInfo.INSTANCE.getSchedulePushYn();
      clientUserInfoNickname = DukUserInfo.INSTANCE.getNickname();
      clientUserInfoReportCnt = DukUserInfo.INSTANCE.getReportCnt();
      clientUserInfoLinkPushYn = DukUserInfo.INSTANCE.getLinkPushYn();
      clientUserInfoEmail = DukUserInfo.INSTANCE.getEmail();

      // A null flag, or any value other than "1", leaves the switch unchecked; e.g. "0" or "Y"
      // both give false.
      if (clientUserInfoCommentPushYn != null) {
        clientUserInfoCommentPushYnEquals1 = clientUserInfoCommentPushYn.equals("1");
      }

      if (clientUserInfoSchedulePushYn != null) {
        clientUserInfoSchedulePushYnEquals1 = clientUserInfoSchedulePushYn.equals("1");
      }
      // getString with an argument substitutes the report count into the R.string.count pattern,
      // in the style of String.format.
      stringFormat = txtReportedCount.getResources().getString(R.string.count, clientUserInfoReportCnt);

      if (clientUserInfoLinkPushYn != null) {
        clientUserInfoLinkPushYnEquals1 = clientUserInfoLinkPushYn.equals("1");
      }
    }
    // The views are written under the same bit check that loaded the values, so the locals are
    // never written while still at their defaults of null and false.
    if ((dirtyFlags & 0x1L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, clientUserInfoEmail);
      CompoundButtonBindingAdapter.setChecked(this.switchCommentPushReceiveYn, clientUserInfoCommentPushYnEquals1);
      CompoundButtonBindingAdapter.setChecked(this.switchLinkPushReceiveYn, clientUserInfoLinkPushYnEquals1);
      CompoundButtonBindingAdapter.setChecked(this.switchSchedulePushReceiveYn, clientUserInfoSchedulePushYnEquals1);
      TextViewBindingAdapter.setText(this.txtNickname, clientUserInfoNickname);
      TextViewBindingAdapter.setText(this.txtReportedCount, stringFormat);
    }
  }
}
