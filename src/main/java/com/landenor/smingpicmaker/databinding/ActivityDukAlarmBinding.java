/*
 * Binds the alarm-list layout: a RecyclerView plus an included empty-state block that gets its own
 * nested ContentNoItemBinding. Inflate creates the tree and passes it to bind. bind looks up both
 * children and hands them to the private constructor, and a missing child ends in a
 * NullPointerException naming its resource.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ActivityDukAlarmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held as the binding of the included block rather than as a bare View.
     */
    @NonNull
    public final ContentNoItemBinding layoutNoItem;

    @NonNull
    public final RecyclerView listAlarm;

    private ActivityDukAlarmBinding(@NonNull ConstraintLayout rootView,
            @NonNull ContentNoItemBinding layoutNoItem, @NonNull RecyclerView listAlarm) {
        this.rootView = rootView;
        this.layoutNoItem = layoutNoItem;
        this.listAlarm = listAlarm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDukAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDukAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_duk_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDukAlarmBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.layout_no_item;
            // Found as a plain View because only its presence is checked here. The typed wrapping
            // happens in ContentNoItemBinding.bind on the next step.
            View layoutNoItem = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoItem == null) {
                break missingId;
            }
            // Runs before list_alarm is looked up, so any exception from binding the included
            // block surfaces ahead of a missing list.
            ContentNoItemBinding binding_layoutNoItem = ContentNoItemBinding.bind(layoutNoItem);

            id = R.id.list_alarm;
            RecyclerView listAlarm = ViewBindings.findChildViewById(rootView, id);
            if (listAlarm == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. The cast comes after both lookups, so a wrong
            // root type throws ClassCastException only once both children exist.
            return new ActivityDukAlarmBinding((ConstraintLayout) rootView, binding_layoutNoItem,
                    listAlarm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
