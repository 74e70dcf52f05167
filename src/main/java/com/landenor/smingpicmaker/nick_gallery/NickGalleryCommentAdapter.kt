/*
 * Binds the fetched comments to cell_comment_item rows, showing writer name, formatted date and
 * comment text. Rows whose writerUUID matches this device's UUID get the "mine" background. Those
 * rows are the only ones whose clicks reach the listener from the activity. Before each such
 * click, the row's position is stored in the view's tag for the activity to read back.
 */
package com.landenor.smingpicmaker.nick_gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.util.MyUUID

class NickGalleryCommentAdapter(private val context: Context,
                    private val commentList: MutableList<NickGalleryComment>,
                    private val viewClickListener: View.OnClickListener)
    : RecyclerView.Adapter<NickGalleryCommentAdapter.NickGalleryCommentVH>() {

    /**
     * Read once when the adapter is built and used by every click check, so all holders compare
     * against the same value.
     */
    private val uuid = MyUUID(context).getUuid()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NickGalleryCommentVH {
        val itemView = LayoutInflater.from(parent.context).inflate(
                                R.layout.cell_comment_item, parent, false)
        return NickGalleryCommentVH(itemView)
    }

    override fun getItemCount(): Int {
        return commentList.size
    }

    override fun onBindViewHolder(holder: NickGalleryCommentVH, position: Int) {
        holder.setCommentData(commentList[position])
    }


    inner class NickGalleryCommentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout that lacks any of these ids fail as soon as a holder is created,
         * not later during binding.
         */
        private val layoutRoot: View = itemView.findViewById(R.id.layout_root)!!
        private val txtNickName: TextView = itemView.findViewById(R.id.txt_nickname)!!
        private val txtWriteDate: TextView = itemView.findViewById(R.id.txt_write_date)!!
        private val txtComment: TextView = itemView.findViewById(R.id.txt_comment)!!

        init {
            // Only the writer's own comments react to clicks; the position goes in the view tag
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) while a row is being removed or has not been
                // laid out yet, and indexing commentList with it would throw, so such clicks are
                // ignored.
                if (adapterPosition != RecyclerView.NO_POSITION
                        && commentList[adapterPosition].writerUUID == uuid) {
                    // The tag holds an Int, and the activity reads it back by parsing its string
                    // form.
                    it.tag = adapterPosition
                    viewClickListener.onClick(it)
                }
            }
        }

        fun setCommentData(data: NickGalleryComment) {
            txtNickName.text = data.writerName
            txtWriteDate.text = data.getSpanFormDate()
            txtComment.text = data.commentCntn

            val uuid = MyUUID(context).getUuid()
            // The background marks the user's own comments, which matches the rows that respond to
            // clicks.
            if (uuid == data.writerUUID) {
                layoutRoot.setBackgroundResource(R.drawable.comment_bk_mine)
            } else {
                layoutRoot.setBackgroundResource(R.drawable.comment_bk)
            }
        }
    }
}
