/*
 * Binds gallery items to RecyclerView cells showing the image, first keyword, like count and
 * comment count. The list can be replaced whole with setNickGalleryItemList or grown at the end
 * with appendNickGalleryItems, each followed by the matching notify call so positions stay in
 * step. Clicks go through the view holder, which puts the clicked item in the view's tag before
 * handing the view to the listener set by setNickGalleryItemClickListener.
 */
package com.landenor.smingpicmaker.nickGallery

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.landenor.smingpicmaker.R

class NickGalleryListAdapter(context: Context, nickGalleryItemList: MutableList<NickGalleryItem>) : RecyclerView.Adapter<NickGalleryListAdapter.NickGalleryItemViewHolder>() {
    private val glide: RequestBuilder<Bitmap>
    private var listener: View.OnClickListener? = null

    /**
     * Holds the caller's list without copying until setNickGalleryItemList swaps in a copy, so
     * appends before then also change the caller's list.
     */
    private var nickGalleryItemList: MutableList<NickGalleryItem>

    init {
        this.nickGalleryItemList = nickGalleryItemList
        glide = Glide.with(context).asBitmap()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NickGalleryItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.cell_nick_gallery_item, parent, false)
        return NickGalleryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: NickGalleryItemViewHolder, position: Int) {
        val nickGalleryItem: NickGalleryItem = nickGalleryItemList[position]

        // Glide's into() replaces any earlier request on this ImageView, so a recycled cell does
        // not keep loading the previous item's image.
        glide.load(Uri.parse(nickGalleryItem.imageUrl)).into(holder.imgNickImage)
        holder.txtKeyword.text = nickGalleryItem.representKeyword
        holder.txtLikeCount.text = nickGalleryItem.likeCount.toString()
        holder.txtCommentCount.text = nickGalleryItem.commentCount.toString()
    }

    override fun getItemCount(): Int {
        return nickGalleryItemList.size
    }

    fun setNickGalleryItemList(newNickGalleryItemList: List<NickGalleryItem>) {
        nickGalleryItemList = newNickGalleryItemList.toMutableList()
        notifyDataSetChanged()
    }

    fun appendNickGalleryItems(additionalNickGalleryItemList: List<NickGalleryItem>) {
        val previousSize: Int = nickGalleryItemList.size
        nickGalleryItemList.addAll(additionalNickGalleryItemList)
        // With 20 existing items and 10 new ones this reports insertion at positions 20 through
        // 29, leaving earlier cells untouched.
        notifyItemRangeInserted(previousSize, additionalNickGalleryItemList.size)
    }

    fun setNickGalleryItemClickListener(onClickListener: View.OnClickListener) {
        listener = onClickListener
    }

    inner class NickGalleryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imgNickImage: ImageView = itemView.findViewById(R.id.img_nick_image)
        val txtKeyword: TextView = itemView.findViewById(R.id.txt_keyword)
        val txtLikeCount: TextView = itemView.findViewById(R.id.txt_like_count)
        val txtCommentCount: TextView = itemView.findViewById(R.id.txt_comment_count)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // -1 means the holder has no adapter position, as while it is being removed, so the
            // click is dropped rather than indexing the list.
            if (adapterPosition == -1)
                return

            // The listener reads the clicked item from v.tag; with no listener set, the click only
            // sets the tag.
            v.tag = nickGalleryItemList[adapterPosition]
            if (listener != null)
                listener!!.onClick(v)
        }
    }
}
