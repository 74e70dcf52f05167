/*
 * Concrete binding for the follower row that copies FollowerParam's nickname into txtNickname.
 * Setting the item or invalidating sets bits in mDirtyFlags under a lock and requests a rebind.
 * executeBindings then snapshots and clears the flags, and writes the text when bit 0x1 (item
 * changed) or 0x2 (invalidate all) is set.
 */
package com.landenor.smingpicmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;

public class CellDukFollowerItemBindingImpl extends CellDukFollowerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image has a mapped id. txtNickname in slot 1 is found by its binding tag, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.img_profile, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellDukFollowerItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the nickname and the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellDukFollowerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the binding tag used to locate the nickname view.
        this.txtNickname.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, so the first pass writes the nickname even if no
                // item has been set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
        // variable id of followerItem
        if (4 == variableId) {
            // The cast throws ClassCastException for anything but a FollowerParam.
            setFollowerItem((com.landenor.smingpicmaker.dukcheduler.data.FollowerParam) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFollowerItem(@Nullable com.landenor.smingpicmaker.dukcheduler.data.FollowerParam FollowerItem) {
        this.mFollowerItem = FollowerItem;
        synchronized(this) {
            // Or-ing preserves a pending 0x2; for example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Uses id 4, matching the id setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so a setter racing this pass
            // schedules another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String followerItemNickname = null;
        com.landenor.smingpicmaker.dukcheduler.data.FollowerParam followerItem = mFollowerItem;

        // 0x3 covers both the item bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {



                if (followerItem != null) {
                    // read followerItem.nickname
                    followerItemNickname = followerItem.getNickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item writes null into txtNickname.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNickname, followerItemNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
