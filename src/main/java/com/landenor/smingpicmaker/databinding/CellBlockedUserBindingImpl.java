/*
 * Concrete binding for the blocked-user row. A static id map tells mapBindings which slot of a
 * five-slot array each view goes into, and the constructor passes those slots to the parent's
 * fields and schedules a first rebind. A long dirty-flag word, guarded by synchronizing on the
 * binding, records what is pending. setVariable routes variable id 2 to setBlockedUserData, and
 * executeBindings only clears the flags.
 */
package com.landenor.smingpicmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;

public class CellBlockedUserBindingImpl extends CellBlockedUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_profile, 1);
        sViewsWithIds.put(R.id.txt_nickname, 2);
        sViewsWithIds.put(R.id.txt_block_date, 3);
        sViewsWithIds.put(R.id.btn_unblock, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CellBlockedUserBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellBlockedUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation. The field starts with every bit set, and this
                // call, made from the constructor, narrows it to that one bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of blockedUserData
        if (2 == variableId) {
            setBlockedUserData((com.landenor.smingpicmaker.dukcheduler.data.UserBlockParam) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any other id, so the caller knows the variable does not belong to
            // this layout.
            return variableSet;
    }

    @Override
    public void setBlockedUserData(@Nullable com.landenor.smingpicmaker.dukcheduler.data.UserBlockParam BlockedUserData) {
        this.mBlockedUserData = BlockedUserData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (the local field count is 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings report false once this pass has
            // run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
