/*
 * Fills the link cell from a DukLinkParam using a mask of pending work. setLinkItem sets bit 0x1
 * and invalidateAll sets 0x2. executeBindings, which the base class runs after requestRebind,
 * takes and clears the mask, then writes the nickname, title and URL text. An item whose
 * isBanned() is exactly 1 shows the blocked_link string as its title and an empty URL. Any other
 * value shows the item's own title and URL. Reads and writes of the mask are synchronized, so bits
 * set on one thread are not lost while another thread rebinds.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landenor.smingpicmaker.R;

public class CellDukLinkItemBindingImpl extends CellDukLinkItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Lists views found by id rather than by binding tag, each mapped to its slot in the bindings
    // array. Slots 0 to 3 are the views whose tags the constructor clears.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.img_profile, 4);
    sViewsWithIds.put(R.id.txt_write_date, 5);
    sViewsWithIds.put(R.id.img_link_type, 6);
  }

  // variables
  private long mDirtyFlags = -1L;

  public CellDukLinkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's view tree into a 7-slot array, and the private constructor
    // casts each slot into its typed field. mDirtyFlags starts at -1, so every bit is pending
    // until the first rebind.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CellDukLinkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tags that were used to place these views into their slots. setRootTag then ties
    // the root back to this binding.
    this.layoutRoot.setTag(null);
    this.txtLinkTitle.setTag(null);
    this.txtLinkUrl.setTag(null);
    this.txtNickname.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first rebind fills the views even if setLinkItem is never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. 2 is the invalidate-all bit, and it alone passes the 0x3 tests in
      // executeBindings.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true while any bit is set, including the initial -1 before the first pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than 7, which tells generic callers the variable does not
    // belong to this layout.
    boolean variableSet = true;
    // 7 is the binding id of the linkItem variable
    if (7 == variableId) {
      setLinkItem((com.landenor.smingpicmaker.dukcheduler.data.DukLinkParam) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setLinkItem(@Nullable com.landenor.smingpicmaker.dukcheduler.data.DukLinkParam LinkItem) {
    // The field is stored before the dirty bit is set, so a rebind triggered by that bit sees the
    // new item.
    this.mLinkItem = LinkItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Announces property 7 to listeners, then asks the base class for a rebind.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor registers no observable fields, so no field change ever triggers a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot of the mask and resets it under the lock. Bits set by a setter after this
      // point cause another pass instead of being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.landenor.smingpicmaker.dukcheduler.data.DukLinkParam linkItem = mLinkItem;
    java.lang.String txtLinkUrlGetResourcesGetStringBlockedLink = null;
    java.lang.String txtNicknameWriterNm = null;
    int isBannedInt1Int0 = 0;
    java.lang.String txtLinkTitleGetResourcesGetStringBlockedLink = null;
    int isBanned = 0;
    java.lang.String txtLinkUrlLinkUrl = null;
    java.lang.String txtLinkTitleLinkTitle = null;
    boolean isBannedInt1 = false;

    // Runs when the item changed (0x1) or everything was invalidated (0x2). With a null item the
    // reads below are skipped, isBanned stays 0, and all three texts end up null.
    if ((dirtyFlags & 0x3L) != 0) {

      if (linkItem != null) {
        // read linkItem.writerNm
        txtNicknameWriterNm = linkItem.getWriterNm();
        // read linkItem.isBanned()
        isBanned = linkItem.isBanned();
      }

      // read linkItem.isBanned() == 1
      isBannedInt1 = (isBanned) == (1);
      // Records the chosen branch in the local mask: 0x8 and 0x20 for a banned item, 0x4 and 0x10
      // otherwise. Only the second pair lets the title and URL getters below run.
      if((dirtyFlags & 0x3L) != 0) {
        if(isBannedInt1) {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x4L;
            dirtyFlags |= 0x10L;
        }
      }

      // read linkItem.isBanned() == 1 ? 1 : 0
      isBannedInt1Int0 = ((isBannedInt1) ? (1) : (0));
    }
    // Example: isBanned() of 0 or 2 sets 0x4 and 0x10, so the real title and URL are read.
    // isBanned() of 1 skips both reads.
    if ((dirtyFlags & 0x4L) != 0) {

        if (linkItem != null) {
          // read linkItem.linkTitle
          txtLinkTitleLinkTitle = linkItem.getLinkTitle();
        }
    }
    if ((dirtyFlags & 0x10L) != 0) {

        if (linkItem != null) {
          // read linkItem.linkUrl
          txtLinkUrlLinkUrl = linkItem.getLinkUrl();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // A banned item takes its title from the blocked_link string resource; any other item uses
      // the title read above.
      if (isBannedInt1Int0 != 0) {
        // read @string/blocked_link
        txtLinkTitleGetResourcesGetStringBlockedLink = txtLinkTitle.getResources().getString(R.string.blocked_link);
      }
      else {
        // read linkTitle
        txtLinkTitleGetResourcesGetStringBlockedLink = txtLinkTitleLinkTitle;
      }
      // A banned item shows an empty string as its URL rather than null.
      if (isBannedInt1Int0 != 0) {
        // read ""
        txtLinkUrlGetResourcesGetStringBlockedLink = "";
      }
      else {
        // read linkUrl
        txtLinkUrlGetResourcesGetStringBlockedLink = txtLinkUrlLinkUrl;
      }
    }
    // All three texts are written together on every pass that had a pending bit. imgLinkType,
    // imgProfile and txtWriteDate are not set here.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLinkTitle, txtLinkTitleGetResourcesGetStringBlockedLink);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLinkUrl, txtLinkUrlGetResourcesGetStringBlockedLink);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNickname, txtNicknameWriterNm);
    }
  }
}
