/*
 * Connects an activity's version layout to one nullable Boolean variable, which shows or hides the
 * update button and the new-version icon together. The constructor gathers the layout's views into
 * an array through mapBindings, passes the typed views to the superclass, clears their tags and
 * schedules a first pass. setIsNewVersionExist and invalidateAll set bits in mDirtyFlags under the
 * object's lock and then request a rebind. executeBindings later takes and clears those bits, and
 * it applies visibility only when bit 0 or bit 1 is set.
 */
package com.landenor.smingpicmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;

public class ActivityVersionBindingImpl extends ActivityVersionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get the fixed slots 3 and 4 in the
        // bindings array, while mapBindings fills slots 0 to 2 from the layout's tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_curr_version, 3);
        sViewsWithIds.put(R.id.txt_latest_version, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array, one slot for each index 0 to 4 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false. The arguments follow the superclass parameter order:
        // button, icon, current-version text, latest-version text.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags on the bound views once they are held in fields.
        this.btnUpdate.setTag(null);
        this.imgViewNewIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so that it can be looked up again from that view.
        setRootTag(root);
        // Forces a first executeBindings pass so visibility is applied even if the variable is
        // never set; with a null variable both views become INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing it in; any bit inside 0x3 makes executeBindings
                // reapply everything, so dropping bit 0 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id for isNewVersionExist. Any other id returns false, so the caller
        // can tell that this layout has no such variable, and a non-Boolean value throws
        // ClassCastException.
        if (5 == variableId) {
            setIsNewVersionExist((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNewVersionExist(@Nullable java.lang.Boolean IsNewVersionExist) {
        this.mIsNewVersionExist = IsNewVersionExist;
        synchronized(this) {
            // The field is written before the lock is taken; the lock guards only the dirty bit.
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of property 5 right away, but the views change only when the scheduled
        // rebind runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit for the next pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean mIsNewVersionExist = this.mIsNewVersionExist;
        int androidxDatabindingViewDataBindingSafeUnboxIsNewVersionExistViewVISIBLEViewINVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsNewVersionExist = false;

        // safeUnbox turns null into false. For example, TRUE gives VISIBLE, while null or FALSE
        // gives INVISIBLE, so the views are hidden but still take up space.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(isNewVersionExist)
                    androidxDatabindingViewDataBindingSafeUnboxIsNewVersionExist = androidx.databinding.ViewDataBinding.safeUnbox(mIsNewVersionExist);
                if((dirtyFlags & 0x3L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsNewVersionExist) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(isNewVersionExist) ? View.VISIBLE : View.INVISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxIsNewVersionExistViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsNewVersionExist) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The button and the icon always receive the same visibility value.
            this.btnUpdate.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsNewVersionExistViewVISIBLEViewINVISIBLE);
            this.imgViewNewIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsNewVersionExistViewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    /**
     * Starts as all ones, so the binding counts as pending until invalidateAll in the constructor
     * replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNewVersionExist
        flag 1 (0x2L): null
        flag 2 (0x4L): safeUnbox(isNewVersionExist) ? View.VISIBLE : View.INVISIBLE
        flag 3 (0x8L): safeUnbox(isNewVersionExist) ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
