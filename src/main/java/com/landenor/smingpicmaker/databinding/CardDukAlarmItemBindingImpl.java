/*
 * Fills an alarm card's four text views from a DukAlarmData item and hides the schedule body when
 * that body is empty. The constructor maps the card's nine views into an array, passes the typed
 * ones to the superclass, clears their tags and invalidates so that the first pass runs.
 * setAlarmItem stores the item and sets dirty bit 0, and invalidateAll sets bit 1. executeBindings
 * takes and clears those bits under the lock; if either bit was set, it reads the item's getters
 * once and writes every text and the body's visibility.
 */
package com.landenor.smingpicmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;

public class CardDukAlarmItemBindingImpl extends CardDukAlarmItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title layout, profile image, remaining-time text and cancel button have ids but no
        // expressions, so they take slots 5 to 8. Slots 0 to 4 hold the root card and the four
        // bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 5);
        sViewsWithIds.put(R.id.img_profile, 6);
        sViewsWithIds.put(R.id.txt_remain_time, 7);
        sViewsWithIds.put(R.id.btn_cancel, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public CardDukAlarmItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 matches slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CardDukAlarmItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order; for example,
        // txtAlarmTime comes from slot 3 while txtArtistName comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.txtAlarmTime.setTag(null);
        this.txtArtistName.setTag(null);
        this.txtScheduleBody.setTag(null);
        this.txtScheduleTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops bit 0, but any bit inside 0x3 makes the next pass rebind
                // everything.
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
        // 1 is the variable id for alarmItem, and other ids are refused with false. A value of
        // another type throws ClassCastException.
        if (1 == variableId) {
            setAlarmItem((com.landenor.smingpicmaker.dukcheduler.data.DukAlarmData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlarmItem(@Nullable com.landenor.smingpicmaker.dukcheduler.data.DukAlarmData AlarmItem) {
        this.mAlarmItem = AlarmItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of property 1 now, while the views change only when the scheduled rebind
        // runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so a setter called during this pass sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so every view in this pass comes from the same item
        // even if setAlarmItem runs at the same moment.
        com.landenor.smingpicmaker.dukcheduler.data.DukAlarmData mAlarmItem = this.mAlarmItem;
        java.lang.String alarmItemFormattedAlarmTime = null;
        java.lang.String alarmItemArtistName = null;
        java.lang.String alarmItemScheduleTitle = null;
        java.lang.String alarmItemScheduleBody = null;
        int AlarmItemScheduleBodyLength = 0;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxAlarmItemScheduleBodyLengthInt0 = false;
        int androidxDatabindingViewDataBindingSafeUnboxAlarmItemScheduleBodyLengthInt01 = 0;

        // Values are recomputed only after an item change or an invalidation. The length test
        // treats null like empty: a null or "" body gives 0 and View.GONE, so its row takes no
        // space, while a body "ok" gives 2 and View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves all four strings null, so the texts are cleared and the body
                // is hidden.
                if (mAlarmItem != null) {
                    // read AlarmItem.scheduleBody
                    alarmItemScheduleBody = mAlarmItem.getScheduleBody();
                    // read AlarmItem.scheduleTitle
                    alarmItemScheduleTitle = mAlarmItem.getScheduleTitle();
                    // read AlarmItem.artistName
                    alarmItemArtistName = mAlarmItem.getArtistName();
                    // read AlarmItem.formattedAlarmTime
                    alarmItemFormattedAlarmTime = mAlarmItem.getFormattedAlarmTime();
                }

                // read AlarmItem.scheduleBody.length()
                AlarmItemScheduleBodyLength = alarmItemScheduleBody != null ? alarmItemScheduleBody.length() : 0;
                // read androidx.databinding.ViewDataBinding.safeUnbox(AlarmItem.scheduleBody.length() == 0)
                androidxDatabindingViewDataBindingSafeUnboxAlarmItemScheduleBodyLengthInt0 = androidx.databinding.ViewDataBinding.safeUnbox(AlarmItemScheduleBodyLength == 0);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxAlarmItemScheduleBodyLengthInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(AlarmItem.scheduleBody.length() == 0) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxAlarmItemScheduleBodyLengthInt01 = ((androidxDatabindingViewDataBindingSafeUnboxAlarmItemScheduleBodyLengthInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text already shown is
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAlarmTime, alarmItemFormattedAlarmTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtArtistName, alarmItemArtistName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtScheduleBody, alarmItemScheduleBody);
            this.txtScheduleBody.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAlarmItemScheduleBodyLengthInt01);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtScheduleTitle, alarmItemScheduleTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    /**
     * All ones until invalidateAll in the constructor replaces the value with 0x2, so the binding
     * reads as pending from the start.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AlarmItem
        flag 1 (0x2L): null
        flag 2 (0x4L): androidx.databinding.ViewDataBinding.safeUnbox(AlarmItem.scheduleBody.length() == 0) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(AlarmItem.scheduleBody.length() == 0) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
