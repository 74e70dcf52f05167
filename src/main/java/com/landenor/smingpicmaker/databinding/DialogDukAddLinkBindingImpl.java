/*
 * Concrete binding for dialog_duk_add_link. A static table maps eleven view ids to slots 1 to 11;
 * mapBindings fills a 12-slot array from the view tree, with slot 0 holding the root
 * ConstraintLayout, and the constructor casts each slot into the base class fields. The layout has
 * no variables or observed fields, so onFieldChange always reports no change. A dirty flag guarded
 * by this object's lock marks a pending rebind after construction, and executeBindings only clears
 * it.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;

public class DialogDukAddLinkBindingImpl extends DialogDukAddLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indices into the array that mapBindings returns. Slot 0 is kept for the
        // root, which is why the size passed below is 12, one more than the eleven entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label_link_type, 1);
        sViewsWithIds.put(R.id.txt_type_news, 2);
        sViewsWithIds.put(R.id.txt_type_photo, 3);
        sViewsWithIds.put(R.id.txt_type_movie, 4);
        sViewsWithIds.put(R.id.txt_type_etc, 5);
        sViewsWithIds.put(R.id.til_link_title, 6);
        sViewsWithIds.put(R.id.edt_link_title, 7);
        sViewsWithIds.put(R.id.til_link_url, 8);
        sViewsWithIds.put(R.id.edt_link_url, 9);
        sViewsWithIds.put(R.id.btn_cancel, 10);
        sViewsWithIds.put(R.id.btn_ok, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogDukAddLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The base constructor's arguments are taken from these slots: btn_cancel is stored under
        // 10, so bindings[10] becomes btnCancel. Slot numbers must match the table exactly, or a
        // cast throws or the wrong view is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogDukAddLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then stores this binding on the view so
        // the library can find the binding from it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single bit this layout uses; with no variables there is nothing else
                // to mark.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock its writers use, so a rebind requested from
            // another thread is seen.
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
        synchronized(this) {
            // With nothing to bind, running the bindings only resets the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
