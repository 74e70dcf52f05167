/*
 * Binds the follower-list layout's two required views, a SwipeRefreshLayout and a RecyclerView, to
 * typed final fields. The inflate overloads build the tree and pass it to bind. bind finds both
 * views by ID, in that order, and passes them with the ConstraintLayout root to the private
 * constructor. If either is absent, it throws naming the first one missing.
 */
package com.landenor.smingpicmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.smingpicmaker.R;

public final class ActivityDukFollowerListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Stored separately from recyclerView. Both are searched for from the root, so the binding
     * works whether or not one is nested inside the other.
     */
    @NonNull
    public final SwipeRefreshLayout layoutSwipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityDukFollowerListBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwipeRefreshLayout layoutSwipeRefresh, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.layoutSwipeRefresh = layoutSwipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDukFollowerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for layout parameters during inflation, but attaching happens afterwards with
     * addView. That call needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static ActivityDukFollowerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_duk_follower_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDukFollowerListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If both IDs are missing, the message names layout_swipe_refresh. id is set before each
        // lookup, and the first break ends the block.
        missingId: {
            id = R.id.layout_swipe_refresh;
            SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutSwipeRefresh == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after both lookups succeed, so a root of another
            // class throws ClassCastException even when both children are present.
            return new ActivityDukFollowerListBinding((ConstraintLayout) rootView,
                    layoutSwipeRefresh, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
