/*
 * Concrete binding for the comment row that writes a CommentResult into two text views.
 * setCommentItem and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits under the lock, reads the item, and writes the nickname
 * and either the comment body or a blocked-comment string. Bit 0x1 means the item changed and 0x2
 * means invalidate all, while 0x4 and 0x8 are set only within one pass to record which branch was
 * taken.
 */
package com.landenor.smingpicmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landenor.smingpicmaker.R;

public class CellDukCommentItemBindingImpl extends CellDukCommentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image and date views have ids mapped here. The root slot 0 and slots 1 and 2
        // (nickname and comment) are filled by mapBindings from the views' binding tags.
        sViewsWithIds.put(R.id.img_profile, 3);
        sViewsWithIds.put(R.id.txt_write_date, 4);
    }

    public CellDukCommentItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CellDukCommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.layoutRoot.setTag(null);
        this.txtComment.setTag(null);
        this.txtNickname.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts from the invalidate-all bit so the first pass binds everything.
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
        // variable id of commentItem
        if (3 == variableId) {
            // The cast throws ClassCastException if the object is not a CommentResult.
            setCommentItem((com.landenor.smingpicmaker.dukcheduler.data.CommentResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommentItem(@Nullable com.landenor.smingpicmaker.dukcheduler.data.CommentResult CommentItem) {
        this.mCommentItem = CommentItem;
        synchronized(this) {
            // Or-ing keeps any pending invalidate-all bit; for example, right after construction
            // 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of variable id 3, the same id setVariable matches.
        notifyPropertyChanged(3);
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
            // The snapshot and clear happen together under the lock, so a setter that runs during
            // this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landenor.smingpicmaker.dukcheduler.data.CommentResult commentItem = mCommentItem;
        java.lang.String txtCommentandroidResourcesGetStringRAndroidIdBlocked_comment = null;
        boolean commentItemBannedZero1 = false;
        java.lang.String commentCntn = null;
        java.lang.String commentItemWriterNm = null;
        // Stays 0 for a null item, which the check below treats as not banned.
        int commentItemBanned = 0;

        // 0x3 is non-zero after either a new item or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {



                if (commentItem != null) {
                    // read commentItem.writerNm
                    commentItemWriterNm = commentItem.getWriterNm();
                    // read commentItem.banned
                    commentItemBanned = commentItem.isBanned();
                }


                // read commentItem.banned == 1
                commentItemBannedZero1 = (commentItemBanned) == (1);
            // 0x8L: banned, 0x4L: not banned
            if((dirtyFlags & 0x3L) != 0) {
                // Example: banned 1 with flags 0x3 gives 0xB, so the 0x4 block is skipped and
                // commentCntn is never read.
                if(commentItemBannedZero1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // Only the not-banned branch needs the comment text; a null item leaves it null.
        if ((dirtyFlags & 0x4L) != 0) {

                if (commentItem != null) {
                    // read commentItem.commentCntn
                    commentCntn = commentItem.getCommentCntn();
                }
        }

        // Resolves the blocked_comment string from txtComment's resources each time this pass
        // runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // read commentItem.banned == 1 ? R.string.blocked_comment : commentItem.commentCntn
                txtCommentandroidResourcesGetStringRAndroidIdBlocked_comment = ((commentItemBannedZero1) ? (txtComment.getResources().getString(R.string.blocked_comment)) : (commentCntn));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written in the same pass; a null item sets both to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtComment, txtCommentandroidResourcesGetStringRAndroidIdBlocked_comment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNickname, commentItemWriterNm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
