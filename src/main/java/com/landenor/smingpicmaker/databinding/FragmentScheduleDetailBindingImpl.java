/*
 * Binds one ScheduleItem to a schedule-detail screen. It resolves 25 views from the inflated
 * layout, then copies the item's title, time, body, online link and offline address into text
 * views and shows or hides the online and offline rows. Setting the item or calling invalidateAll
 * sets bits in mDirtyFlags under a lock and asks for a rebind. executeBindings later takes a
 * snapshot of those bits, clears them, and writes to the views only when the item-changed or
 * invalidate-all bit is set.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landenor.smingpicmaker.R;

@SuppressWarnings("unchecked")
public class FragmentScheduleDetailBindingImpl extends FragmentScheduleDetailBinding {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-only view to its slot in the bindings array, slots 8 to 24. Slots 0 to 7 hold
     * the views found through layout tags, whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_scroll, 8);
        sViewsWithIds.put(R.id.layout_root, 9);
        sViewsWithIds.put(R.id.layout_top, 10);
        sViewsWithIds.put(R.id.img_schedule_img, 11);
        sViewsWithIds.put(R.id.txt_relevant_link, 12);
        sViewsWithIds.put(R.id.btn_add_relevant_link, 13);
        sViewsWithIds.put(R.id.layout_relevant_link, 14);
        sViewsWithIds.put(R.id.list_relevant_link, 15);
        sViewsWithIds.put(R.id.txt_comment, 16);
        sViewsWithIds.put(R.id.btn_add_comment, 17);
        sViewsWithIds.put(R.id.layout_comment, 18);
        sViewsWithIds.put(R.id.list_comment, 19);
        sViewsWithIds.put(R.id.layout_writer, 20);
        sViewsWithIds.put(R.id.img_profile, 21);
        sViewsWithIds.put(R.id.txt_writer_name, 22);
        sViewsWithIds.put(R.id.txt_writer_desc, 23);
        sViewsWithIds.put(R.id.fab, 24);
    }

    /**
     * Pending-work bits: 0x1 means the item changed and 0x2 means a full rebind. Starting at -1L
     * marks everything pending until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public FragmentScheduleDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 25-slot array (indices 0 to 24), using
        // sViewsWithIds to place the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentScheduleDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the exact type the superclass field expects, so a layout whose view
        // at a slot has another type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageButton) bindings[13]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[24]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the tags the mapping step used to find these views.
        this.labelOfflineScheduleAddr.setTag(null);
        this.labelOnlineScheduleLink.setTag(null);
        this.layoutSwipeRefresh.setTag(null);
        this.txtOfflineScheduleAddr.setTag(null);
        this.txtOnlineScheduleLink.setTag(null);
        this.txtScheduleBody.setTag(null);
        this.txtScheduleTime.setTag(null);
        this.txtScheduleTitle.setTag(null);
        // Ties this binding to the root view so the binding can later be looked up from that view.
        setRootTag(root);
        // Schedules a first bind even before any item is set; with a null item that hides both
        // rows and sets every text to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending 0x1, because 0x2 alone already
                // triggers the full pass.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several changes made before the
        // next frame are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the item-changed bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for id 8; any other id returns false so the caller knows this binding
        // has no such variable.
        boolean variableSet = true;
        // 8 is the binding id of the scheduleItem variable
        if (8 == variableId) {
            // An object of another type fails here with ClassCastException; null is accepted.
            setScheduleItem((com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScheduleItem(@Nullable com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem ScheduleItem) {
        // The field is stored before the dirty bit is set, so the rebind that follows reads the
        // new item.
        this.mScheduleItem = ScheduleItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on the binding itself that property 8 changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock means a setter that runs during this pass
            // sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null item: no text, and both visibility flags false.
        java.lang.String scheduleItemOnlineLink = null;
        boolean scheduleItemIsOnline = false;
        java.lang.String scheduleItemScheduleBody = null;
        java.lang.String scheduleItemOfflineAddr = null;
        java.lang.String scheduleItemScheduleTitle = null;
        java.lang.String scheduleItemScheduleTime = null;
        int scheduleItemIsOnlineViewVISIBLEViewGONE = 0;
        boolean scheduleItemIsOffline = false;
        int scheduleItemIsOfflineViewVISIBLEViewGONE = 0;
        // Read once into a local so every getter below uses the same item even if setScheduleItem
        // runs meanwhile.
        com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem scheduleItem = mScheduleItem;

        // Mask 0x3 covers both the item-changed bit and the invalidate-all bit; with neither set,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item keeps the defaults, so both rows become GONE and every text view
                // receives null.
                if (scheduleItem != null) {
                    // read scheduleItem.onlineLink
                    scheduleItemOnlineLink = scheduleItem.getOnlineLink();
                    // read scheduleItem.isOnline ('1' means online)
                    scheduleItemIsOnline = scheduleItem.isOnline() == '1';
                    // read scheduleItem.scheduleBody
                    scheduleItemScheduleBody = scheduleItem.getScheduleBody();
                    // read scheduleItem.offlineAddr
                    scheduleItemOfflineAddr = scheduleItem.getOfflineAddr();
                    // read scheduleItem.scheduleTitle
                    scheduleItemScheduleTitle = scheduleItem.getScheduleTitle();
                    // read scheduleItem.scheduleTime
                    scheduleItemScheduleTime = scheduleItem.getScheduleTime();
                    // read scheduleItem.isOffline ('1' means offline)
                    scheduleItemIsOffline = scheduleItem.isOffline() == '1';
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(scheduleItemIsOnline) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(scheduleItemIsOffline) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read scheduleItem.isOnline ? View.VISIBLE : View.GONE
                scheduleItemIsOnlineViewVISIBLEViewGONE = ((scheduleItemIsOnline) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read scheduleItem.isOffline ? View.VISIBLE : View.GONE
                scheduleItemIsOfflineViewVISIBLEViewGONE = ((scheduleItemIsOffline) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: an item whose isOnline() is '1' and isOffline() is '0' makes the online label
        // and link VISIBLE with the link text, and makes the offline label and address GONE. The
        // address text is still written while hidden.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each label shares its value row's visibility, so a label never shows without its
            // text view.
            this.labelOfflineScheduleAddr.setVisibility(scheduleItemIsOfflineViewVISIBLEViewGONE);
            this.labelOnlineScheduleLink.setVisibility(scheduleItemIsOnlineViewVISIBLEViewGONE);
            this.txtOfflineScheduleAddr.setVisibility(scheduleItemIsOfflineViewVISIBLEViewGONE);
            // Goes through the adapter rather than calling setText directly, so text equal to what
            // is already shown is not set again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtOfflineScheduleAddr, scheduleItemOfflineAddr);
            this.txtOnlineScheduleLink.setVisibility(scheduleItemIsOnlineViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtOnlineScheduleLink, scheduleItemOnlineLink);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtScheduleBody, scheduleItemScheduleBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtScheduleTime, scheduleItemScheduleTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtScheduleTitle, scheduleItemScheduleTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind from
        // here.
        return false;
    }
}
