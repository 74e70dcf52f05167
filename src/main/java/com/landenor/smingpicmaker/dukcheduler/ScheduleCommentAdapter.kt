/*
 * Binds a fixed list of CommentResult items to RecyclerView rows built from
 * CellDukCommentItemBinding. Each row gets the comment through data binding, a formatted write
 * date, and a profile image loaded with Glide. It also gets a background that marks the current
 * user's own comments, and bold-italic text for banned entries. Long presses on the row or on the
 * profile image are resolved to the current list item and passed to CommentListener. Items are
 * read by position, so the list must not change unless the adapter is notified.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.CellDukCommentItemBinding
import com.landenor.smingpicmaker.dukcheduler.data.CommentResult
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.util.MyDateType
import com.landenor.smingpicmaker.util.toDateString

class ScheduleCommentAdapter(private val context: Context,
                             private val commentList: List<CommentResult>,
                             private val listener: CommentListener): RecyclerView.Adapter<ScheduleCommentAdapter.ScheduleCommentViewHolder>() {

    interface CommentListener {
        fun onCommentItemLongClick(commentData: CommentResult)
        fun onProfileLongClick(commentData: CommentResult)
    }
    /**
     * Listeners are set once per holder and read adapterPosition when pressed, so a recycled
     * holder reports the item it currently shows.
     */
    inner class ScheduleCommentViewHolder(val binding: CellDukCommentItemBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            val vh = this
            binding.root.setOnLongClickListener {
                // -1 is RecyclerView's NO_POSITION, meaning the holder is detached or its position
                // is pending; returning false leaves the long press unconsumed.
                if(vh.adapterPosition == -1) return@setOnLongClickListener false
                listener.onCommentItemLongClick(commentList[vh.adapterPosition])
                return@setOnLongClickListener true
            }

            binding.imgProfile.setOnLongClickListener {
                if(vh.adapterPosition == -1) return@setOnLongClickListener false
                listener.onProfileLongClick(commentList[vh.adapterPosition])
                return@setOnLongClickListener true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleCommentViewHolder {
        val binding = CellDukCommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScheduleCommentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScheduleCommentViewHolder, position: Int) {
        holder.binding.commentItem = commentList[position]
        holder.binding.txtWriteDate.text = commentList[position].wrDtm.toDateString(MyDateType.DateTime)
        // A null or empty profileImg shows the bundled blank image. Otherwise the value is
        // appended to profileImageBaseUrl and cropped to a circle.
        if(commentList[position].profileImg.isNullOrEmpty())
            Glide.with(context).load(R.drawable.blank_profile).into(holder.binding.imgProfile)
        else
            Glide.with(context).load(DukchedulerUrl.profileImageBaseUrl+commentList[position].profileImg).circleCrop().into(holder.binding.imgProfile)

        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        if(DukUserInfo.userId == commentList[position].writerId) {
            holder.binding.layoutRoot.setBackgroundResource(R.drawable.comment_bk_mine)
        } else {
            holder.binding.layoutRoot.setBackgroundResource(R.drawable.comment_bk)
        }

        // Only an isBanned value of exactly 1 selects BOLD_ITALIC. Any other value resets the text
        // to NORMAL, for the same recycling reason.
        val isBan = if(commentList[position].isBanned == 1) Typeface.BOLD_ITALIC else Typeface.NORMAL
        holder.binding.txtComment.setTypeface(Typeface.DEFAULT, isBan)
    }

    override fun getItemCount(): Int {
        return commentList.size
    }
}
