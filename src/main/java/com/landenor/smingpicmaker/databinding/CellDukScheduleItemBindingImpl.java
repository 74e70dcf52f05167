/*
 * Fills the schedule cell from a ScheduleItem and the current user held in DukUserInfo.INSTANCE.
 * setItem sets bit 0x1 and invalidateAll sets 0x2 in a pending-work mask. executeBindings takes
 * and clears that mask after requestRebind, then writes every bound text and visibility in one
 * pass. The edit row is visible only when the current user id equals the item's writerId. An item
 * whose isBanned() is exactly 1 hides its title and shows the blocked_schedule string as its body.
 * Reads and writes of the mask are synchronized, so bits set on other threads are kept.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landenor.smingpicmaker.R;

public class CellDukScheduleItemBindingImpl extends CellDukScheduleItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Lists views found by id rather than by binding tag, each mapped to its slot in the bindings
    // array. Slots 0 to 6 are the views whose tags the constructor clears.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.layout_title, 7);
    sViewsWithIds.put(R.id.img_attached, 8);
    sViewsWithIds.put(R.id.btn_delete, 9);
    sViewsWithIds.put(R.id.btn_modify, 10);
  }

  // views
  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;
  // variables
  private long mDirtyFlags = -1L;

  public CellDukScheduleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an 11-slot array from the root's view tree. Slot 0 is the root card, which
    // is kept in the private mboundView0 because the parent class has no field for it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private CellDukScheduleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    // Tags are cleared only after mapBindings has used them to place views into slots. setRootTag
    // then ties the root back to this binding.
    this.layoutModify.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.txtBody.setTag(null);
    this.txtCommentCount.setTag(null);
    this.txtDate.setTag(null);
    this.txtLinkCount.setTag(null);
    this.txtTitle.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass fills the views even before setItem is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns the invalidate-all bit. On its own it passes every 0x3 test in executeBindings.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true whenever any bit is pending, including the initial -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Id 6 is the only variable this layout accepts; any other id returns false.
    boolean variableSet = true;
    // 6 is the binding id of the item variable
    if (6 == variableId) {
      setItem((com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem Item) {
    // Stores the item before setting the dirty bit, so the rebind reads the new value. Property 6
    // is then announced and a rebind is requested.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor registers 0 observable fields, so no field change triggers a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot of the mask and resets it under the lock. Bits set after this point lead
      // to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int itemWriterId = 0;
    java.lang.String itemBody = null;
    java.lang.String itemScheduleTime = null;
    com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem item = mItem;
    java.lang.String txtBodyGetResourcesGetStringBlockedScheduleBody = null;
    int userInfoUserId = 0;
    int layoutModifyVISIBLEViewINVISIBLE = 0;
    int itemCommentCount = 0;
    int itemLinkCount = 0;
    int itemIsBanned = 0;
    boolean itemIsBannedInt1 = false;
    java.lang.String txtCommentCountJavaLangStringItemCommentCount = null;
    java.lang.String txtLinkCountJavaLangStringItemLinkCount = null;
    java.lang.String itemScheduleTitle = null;
    com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo userInfo = null;
    boolean itemScheduleBodyIsNotEmpty = false;
    boolean txtBodyShown = true;
    int txtBodyVisibility = 0;
    int txtTitleGONEViewVISIBLE = 0;

    // The user id is read on each pass, so a change in DukUserInfo only shows after the next
    // setItem or invalidateAll. With a null item, writerId stays 0 and every item value keeps its
    // default.
    if ((dirtyFlags & 0x3L) != 0) {

      // read DukUserInfo.INSTANCE
      userInfo = com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo.INSTANCE;
      // read DukUserInfo.INSTANCE.getUserId()
      userInfoUserId = userInfo.getUserId();

      if (item != null) {
        // read item.writerId
        itemWriterId = item.getWriterId();
        // read item.scheduleTime
        itemScheduleTime = item.getScheduleTime();
        // read item.scheduleTitle
        itemScheduleTitle = item.getScheduleTitle();
        // read item.isBanned()
        itemIsBanned = item.isBanned();
        // read item.commentCount
        itemCommentCount = item.getCommentCount();
        // read item.linkCount
        itemLinkCount = item.getLinkCount();
      }

      // read DukUserInfo.INSTANCE.getUserId() == item.writerId
      boolean userInfoUserIdItemWriterId = (userInfoUserId) == (itemWriterId);
      // read item.isBanned() == 1
      itemIsBannedInt1 = (itemIsBanned) == (1);
      // read item.commentCount + ""
      txtCommentCountJavaLangStringItemCommentCount = ((itemCommentCount) + (""));
      // read item.linkCount + ""
      txtLinkCountJavaLangStringItemLinkCount = ((itemLinkCount) + (""));
      // 0x8 marks the item as the current user's own and 0x4 marks any other item. Example: user
      // id 12 with writerId 12 makes layoutModify VISIBLE, while writerId 5 makes it INVISIBLE,
      // which keeps its space. A null item with user id 0 also gives VISIBLE.
      if((dirtyFlags & 0x3L) != 0) {
        if(userInfoUserIdItemWriterId) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
      // A banned item sets 0x20, 0x80 and 0x800; any other item sets 0x10, 0x40 and 0x400. Only
      // the second set lets the body be read below.
      if((dirtyFlags & 0x3L) != 0) {
        if(itemIsBannedInt1) {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
            dirtyFlags |= 0x400L;
        }
      }
      // read (DukUserInfo.INSTANCE.getUserId() == item.writerId) ? View.VISIBLE : View.INVISIBLE
      layoutModifyVISIBLEViewINVISIBLE = ((userInfoUserIdItemWriterId) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
      // read item.isBanned() == 1 ? View.GONE : View.VISIBLE
      txtTitleGONEViewVISIBLE = ((itemIsBannedInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }

    // 0x50 covers 0x10 and 0x40, which are both set only for items that are not banned. So
    // scheduleBody is never read for a banned item.
    if ((dirtyFlags & 0x50L) != 0) {

        if (item != null) {
          // read item.scheduleBody
          itemBody = item.getScheduleBody();
        }

        // A null body counts as not empty here, so its view stays visible. An empty string hides
        // the view.
        if ((dirtyFlags & 0x10L) != 0) {
            // read !item.scheduleBody.isEmpty()
            itemScheduleBodyIsNotEmpty = !((itemBody != null) ? itemBody.isEmpty() : false);
        }
    }
    // Example: a banned item shows the blocked_schedule text. An item that is not banned with body
    // "" gets "" and the view is GONE. One with body "hi" shows "hi".
    if ((dirtyFlags & 0x3L) != 0) {

      // read item.isBanned() == 1 ? true : !item.scheduleBody.isEmpty()
      txtBodyShown = ((itemIsBannedInt1) ? (true) : (itemScheduleBodyIsNotEmpty));
      if (itemIsBannedInt1) {
        // read @string/blocked_schedule
        txtBodyGetResourcesGetStringBlockedScheduleBody = txtBody.getResources().getString(R.string.blocked_schedule);
      }
      else {
        // read item.scheduleBody
        txtBodyGetResourcesGetStringBlockedScheduleBody = itemBody;
      }
      // 0x200 and 0x100 record the shown and hidden cases. The visibility below uses GONE, so a
      // hidden body gives up its space.
      if((dirtyFlags & 0x3L) != 0) {
        if(txtBodyShown) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }
      txtBodyVisibility = ((txtBodyShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Every bound view is written on each pass that has a pending bit. Counts appear as decimal
    // text, so 3 becomes "3", and a null item shows "0" for both counts. imgAttached, btnDelete
    // and btnModify are not set here.
    if ((dirtyFlags & 0x3L) != 0) {

      this.layoutModify.setVisibility(layoutModifyVISIBLEViewINVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBody, txtBodyGetResourcesGetStringBlockedScheduleBody);
      this.txtBody.setVisibility(txtBodyVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCommentCount, txtCommentCountJavaLangStringItemCommentCount);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, itemScheduleTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLinkCount, txtLinkCountJavaLangStringItemLinkCount);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, itemScheduleTitle);
      this.txtTitle.setVisibility(txtTitleGONEViewVISIBLE);
    }
  }
}
