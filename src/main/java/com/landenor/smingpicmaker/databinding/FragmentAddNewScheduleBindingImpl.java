/*
 * Concrete binding for fragment_add_new_schedule: it locates all 22 views in one mapBindings pass,
 * hands them to the abstract base, and keeps a dirty-flag word that drives the rebind cycle. A
 * static table maps each layout id to a slot in the array mapBindings fills, and the private
 * constructor casts each slot to its field type. Nothing is bound from variables or observed
 * fields. setVariable stores nothing, onFieldChange reports no change, and executeBindings only
 * clears the flags.
 */
package com.landenor.smingpicmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.smingpicmaker.R;

public class FragmentAddNewScheduleBindingImpl extends FragmentAddNewScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no include entries to resolve.
        sIncludes = null;
        // Slots 1 to 21 are fixed here and must match the indices read in the private constructor;
        // slot 0 is the root, which needs no entry. Example: R.id.btn_register maps to 21, and
        // bindings[21] is cast to Button and passed as btnRegister.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.til_schedule_title, 1);
        sViewsWithIds.put(R.id.edt_schedule_title, 2);
        sViewsWithIds.put(R.id.til_schedule_date, 3);
        sViewsWithIds.put(R.id.edt_schedule_date, 4);
        sViewsWithIds.put(R.id.til_schedule_time, 5);
        sViewsWithIds.put(R.id.edt_schedule_time, 6);
        sViewsWithIds.put(R.id.btn_select_time, 7);
        sViewsWithIds.put(R.id.til_schedule_body, 8);
        sViewsWithIds.put(R.id.edt_schedule_body, 9);
        sViewsWithIds.put(R.id.txt_schedule_image, 10);
        sViewsWithIds.put(R.id.btn_remove_image, 11);
        sViewsWithIds.put(R.id.layout_image_select, 12);
        sViewsWithIds.put(R.id.img_sel_image, 13);
        sViewsWithIds.put(R.id.layout_add_image, 14);
        sViewsWithIds.put(R.id.chk_online_schedule, 15);
        sViewsWithIds.put(R.id.chk_offline_schedule, 16);
        sViewsWithIds.put(R.id.til_schedule_online_url, 17);
        sViewsWithIds.put(R.id.edt_schedule_online_url, 18);
        sViewsWithIds.put(R.id.til_schedule_offline_addr, 19);
        sViewsWithIds.put(R.id.edt_schedule_offline_addr, 20);
        sViewsWithIds.put(R.id.btn_register, 21);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentAddNewScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size: one slot for the root plus the 21 ids in sViewsWithIds. Adding a
        // view to the table means raising this number to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is read from the slot the table gave its id, in the base constructor's
     * parameter order. A wrong index binds the wrong view, or throws ClassCastException if the
     * types differ.
     */
    private FragmentAddNewScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[21]
            , (Button) bindings[11]
            , (Button) bindings[7]
            , (CheckBox) bindings[16]
            , (CheckBox) bindings[15]
            , (EditText) bindings[9]
            , (EditText) bindings[4]
            , (EditText) bindings[20]
            , (EditText) bindings[18]
            , (EditText) bindings[6]
            , (EditText) bindings[2]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[14]
            , (FrameLayout) bindings[12]
            , (TextInputLayout) bindings[8]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[19]
            , (TextInputLayout) bindings[17]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[1]
            , (TextView) bindings[10]
            );
        // Slot 0 is the layout root, a ScrollView. setRootTag records this binding on the root
        // view so the library can find it again from that view.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used; this single bit replaces the initial all-ones value.
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; asks the base class to schedule a binding pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this returns false only after executeBindings has
            // cleared the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id and value are accepted, nothing is stored, and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of zero there is no observed object, so no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps the read in hasPendingBindings
            // consistent.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
