/*
 * Binds NickGalleryItem posts to RecyclerView cells that show the image, the first keyword and the
 * like and comment counts. A click on a cell puts that cell's item into the clicked view's tag and
 * passes the view on to a single listener set from outside. The list is replaced as a whole on a
 * fresh load or appended to when paging, and each change is reported with the matching notify
 * call.
 */
package com.landenor.smingpicmaker.nick_gallery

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

class NickGalleryListAdapter(context: Context, private var nickGalleryItemList : MutableList<NickGalleryItem>) :
    RecyclerView.Adapter<NickGalleryListAdapter.NickGalleryItemViewHolder>() {
    /**
     * One bitmap request builder made from the adapter's context is reused for every cell's image
     * load.
     */
    private val glide: RequestBuilder<Bitmap> = Glide.with(context).asBitmap()
    /**
     * Only one listener is kept; setting another one replaces it.
     */
    private var listener: View.OnClickListener? = null

    inner class NickGalleryItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imgNickImage: ImageView = itemView.findViewById(R.id.img_nick_image)!!
        val txtKeyword: TextView = itemView.findViewById(R.id.txt_keyword)!!
        val txtLikeCount: TextView = itemView.findViewById(R.id.txt_like_count)!!
        val txtCommentCount: TextView = itemView.findViewById(R.id.txt_comment_count)!!

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The holder can have no position during layout changes, and then the click is
            // ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            // The item travels in the view's tag because the listener receives only the view.
            view.tag = nickGalleryItemList[adapterPosition]
            listener?.onClick(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NickGalleryItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_nick_gallery_item, parent,false)
        return NickGalleryItemViewHolder(view)
    }

    /**
     * Each bind starts a new image load into the same ImageView, so a recycled cell gets its new
     * item's image.
     */
    override fun onBindViewHolder(holder: NickGalleryItemViewHolder, position: Int) {
        val nickGalleryItem = nickGalleryItemList[position]

        // 画像
        glide.load(Uri.parse(nickGalleryItem.getImageUrl()))
            .into(holder.imgNickImage)

        // キーワード
        holder.txtKeyword.text = nickGalleryItem.representKeyword

        // いいね数
        holder.txtLikeCount.text = nickGalleryItem.likeCount.toString()

        // コメント数
        holder.txtCommentCount.text = nickGalleryItem.commentCount.toString()
    }

    override fun getItemCount(): Int = nickGalleryItemList.size

    fun setNickGalleryItemList(list: List<NickGalleryItem>) {
        // Copied into a new mutable list so that later appends do not change the list the caller
        // passed in.
        this.nickGalleryItemList = list.toMutableList()
        this.notifyDataSetChanged()
    }

    fun appendNickGalleryItems(itemList: List<NickGalleryItem>) {
        // With 20 items present and 20 appended, the notification is an insert of 20 items
        // starting at position 20.
        val oldItemCount = this.nickGalleryItemList.size
        this.nickGalleryItemList.addAll(itemList)
        // 部分的に追加されたことを通知しなくてはいけないみたい

        this.notifyItemRangeInserted(oldItemCount, itemList.size)
    }

    fun setNickGalleryItemClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }
}
