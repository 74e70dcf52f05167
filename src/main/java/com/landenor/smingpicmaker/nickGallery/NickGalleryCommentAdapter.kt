/*
 * Shows a list of comments as RecyclerView rows, each with writer name, date and text, and gives
 * rows whose writerUUID equals the id from MyUUID their own background. The adapter reads that id
 * once into uuid when it is built. Each view holder uses it to decide which row clicks reach the
 * caller's listener, and onBindViewHolder fills rows through setCommentData.
 */
package com.landenor.smingpicmaker.nickGallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.util.MyUUID

class NickGalleryCommentAdapter(
    private val context: Context, private val commentList: List<NickGalleryComment>,
    private val viewClickListener: View.OnClickListener
) : RecyclerView.Adapter<NickGalleryCommentAdapter.NickGalleryCommentVH>() {
    /**
     * Read once per adapter and used by every view holder's click check to tell this writer's own
     * comments apart.
     */
    private val uuid: String = MyUUID(context).uuid

    override fun getItemCount(): Int {
        return commentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NickGalleryCommentVH {
        val convertView =
            LayoutInflater.from(parent.context).inflate(R.layout.cell_comment_item, parent, false)
        return NickGalleryCommentVH(convertView)
    }

    override fun onBindViewHolder(viewHolder: NickGalleryCommentVH, position: Int) {
        viewHolder.setCommentData(commentList[position])
    }

    inner class NickGalleryCommentVH(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val layoutRoot: View = itemView.findViewById(R.id.layout_root)
        private val txtNickName: TextView = itemView.findViewById(R.id.txt_nickname)
        private val txtWriteDate: TextView = itemView.findViewById(R.id.txt_write_date)
        private val txtComment: TextView = itemView.findViewById(R.id.txt_comment)

        init {
            // Only comments written by this device react to clicks; the position goes in the tag
            itemView.setOnClickListener { v ->
                val row = adapterPosition
                // adapterPosition is NO_POSITION while a row is being removed or not yet laid out,
                // and indexing commentList with it would throw, so such clicks are dropped.
                if (row != RecyclerView.NO_POSITION && commentList[row].writerUUID == uuid) {
                    v.tag = adapterPosition
                    viewClickListener.onClick(v)
                }
            }
        }

        fun setCommentData(data: NickGalleryComment) {
            txtNickName.text = data.writerName
            txtWriteDate.text = data.spanFormDate
            txtComment.text = data.commentCntn

            // The id comes from a new MyUUID here rather than the uuid field. When the writer ids
            // match, the row gets comment_bk_mine, otherwise comment_bk.
            if (MyUUID(context).uuid == data.writerUUID) {
                layoutRoot.setBackgroundResource(R.drawable.comment_bk_mine)

            } else {
                layoutRoot.setBackgroundResource(R.drawable.comment_bk)
            }
        }
    }
}
