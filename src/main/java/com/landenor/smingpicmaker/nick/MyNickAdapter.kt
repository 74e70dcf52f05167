/*
 * Binds a list of MyNick items to RecyclerView rows, each showing the trimmed title and a
 * thumbnail. The placeholder ids get fixed icons, while other nicks are rendered live on each bind
 * into a new 50dp bitmap through MyNick.drawAsFull. Row taps and thumbnail taps are told apart and
 * forwarded to NickListItemListener with the current adapter position. The list is kept by
 * reference, so callers must notify the adapter after changing it.
 */
package com.landenor.smingpicmaker.nick

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.CellNickItemBinding

class MyNickAdapter(
    private val context: Context,
    private val listener: NickListItemListener,
    private val mListNicks: MutableList<MyNick>
) : RecyclerView.Adapter<MyNickAdapter.MyNickItemHolder>() {

    /**
     * Thumbnail taps go to onThumbClick, other row taps go to onItemClick, and long presses on the
     * row go to onItemLongClick.
     */
    interface NickListItemListener {
        fun onItemClick(position: Int, item: MyNick)
        fun onItemLongClick(position: Int, item: MyNick)
        fun onThumbClick(position: Int, item: MyNick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyNickItemHolder {
        val binding = CellNickItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MyNickItemHolder(binding)
    }

    override fun onBindViewHolder(holder: MyNickItemHolder, position: Int) {
        //데이타 대입.
        val tempNick = mListNicks[position]

        val nickThumbView = holder.binding.imgTypeIcon
        // A null title throws here.
        holder.binding.txtNickname.text = tempNick.title!!.trim()
        // These values match EMPTY_NICK_ID and RANDOM_NICK_ID.
        if (tempNick.nickId == -1L) {
            nickThumbView.setImageResource(R.drawable.ic_unselected_black_38px)
        } else if (tempNick.nickId == -2L) {
            nickThumbView.setImageResource(R.drawable.ic_help_outline_black_38dp)
        } else {
            drawNick(nickThumbView, tempNick)
        }
    }

    override fun getItemCount(): Int {
        return mListNicks.size
    }

    /**
     * A new bitmap is allocated and drawn on every bind, so scrolling back to a row renders its
     * thumbnail again.
     */
    private fun drawNick(targetView: ImageView, nick: MyNick) {
// ****** 썸네일 그리는 프로세스 부분 ****** //
        val retBitmap = Bitmap.createBitmap(
            C.getPixelFromDp(context, 50).toInt(),
            C.getPixelFromDp(context, 50).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(retBitmap)

        //nick을 실시간으로 그리기

        nick.drawAsFull(context, canvas)
        targetView.setImageBitmap(retBitmap)
    }

    inner class MyNickItemHolder(val binding: CellNickItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

        init {
            binding.root.setOnClickListener(this)
            binding.root.setOnLongClickListener(this)

            // The thumbnail has its own click listener, so its taps do not reach the row. onClick
            // tells the two sources apart by checking for an ImageView.
            binding.imgTypeIcon.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // NO_POSITION occurs while a row is being removed or updates are pending, and
            // returning early avoids indexing mListNicks with it.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            if (view is ImageView) {
                //클릭 리스너.
                listener.onThumbClick(position, mListNicks[position])
            } else {
                listener.onItemClick(position, mListNicks[position])
            }
        }

        override fun onLongClick(view: View): Boolean {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return false
            }

            //롱클릭 리스너.
            listener.onItemLongClick(position, mListNicks[position])

            // Returning true consumes the long press.
            return true
        }
    }
}
