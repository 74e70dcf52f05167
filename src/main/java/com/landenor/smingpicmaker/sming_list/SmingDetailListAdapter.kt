/*
 * Shows VideoItem rows in a RecyclerView with an optional check mode. In normal mode clicks and
 * long clicks go to DetailListItemListener; in check mode a click flips the row's isChecked,
 * stored on the VideoItem itself, and long clicks are consumed without reaching the listener.
 * changeMode switches modes, clears every check when leaving check mode, and rebinds all rows so
 * checkbox visibility follows.
 */
package com.landenor.smingpicmaker.sming_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.databinding.InflaterDetailListBinding

class SmingDetailListAdapter(
    private val listVideoItem: List<VideoItem>,
    private val itemListener: DetailListItemListener
) : RecyclerView.Adapter<SmingDetailListAdapter.VideoItemHolder>() {

    private var checkMode = false

    val isCheckMode: Boolean
        get() = checkMode

    // 클릭, 롱클릭 이벤트를 원활하게 처리하기 위해 리스너를 만든다.
    interface DetailListItemListener {
        fun onItemClick(position: Int, item: VideoItem)
        fun onItemLongClick(position: Int, item: VideoItem)
    }

    // 뷰 홀더를 생성 (xml을 inflate하여 생성)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemHolder {
        val binding = InflaterDetailListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VideoItemHolder(binding)
    }

    // view holder에 값을 설정하는 역할
    override fun onBindViewHolder(holder: VideoItemHolder, position: Int) {
        val item = listVideoItem[position]
        // Visibility is set on every bind because recycled holders may still show the previous
        // mode.
        holder.binding.checkbox.visibility = if (checkMode) View.VISIBLE else View.GONE
        holder.binding.checkbox.isChecked = item.isChecked
        holder.binding.txtTitle.text = item.videoTitle
        holder.binding.txtUrl.text = item.videoUrl
    }

    // 전체 데이터의 크기를 반환 (list size)
    override fun getItemCount(): Int {
        return listVideoItem.size
    }

    fun changeMode(checkMode: Boolean) {
        this.checkMode = checkMode
        if (!checkMode) {
            uncheckAllItems()
        }
        // Every row's checkbox visibility changes, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun setCheck(position: Int) {
        // The flag lives on the shared VideoItem, so the caller's list sees it; position must be a
        // valid index.
        listVideoItem[position].isChecked = !listVideoItem[position].isChecked
        notifyItemChanged(position)
    }

    private fun uncheckAllItems() {
        listVideoItem.forEach { it.isChecked = false }
    }

    // 뷰 홀더를 생성, inflater를 가지는 역할
    inner class VideoItemHolder(val binding: InflaterDetailListBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener, View.OnLongClickListener {

        init {
            binding.root.setOnClickListener(this)
            binding.root.setOnLongClickListener(this)
            // A tap on the checkbox also goes through onClick, and the rebind from
            // notifyItemChanged then sets the box from item.isChecked.
            binding.checkbox.setOnClickListener(this)
        }

        // 클릭 이벤트 처리
        override fun onClick(v: View) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the row has no current adapter position, so the
            // click is ignored.
            if (position == RecyclerView.NO_POSITION) return
            
            if (checkMode) {
                setCheck(position)
            } else {
                itemListener.onItemClick(position, listVideoItem[position])
            }
        }

        // 롱클릭 이벤트 처리
        override fun onLongClick(v: View): Boolean {
            // In check mode the long press is consumed, so no click fires on release, and the
            // listener is not called.
            if (checkMode) return true
            
            val position = adapterPosition
            // Returning false leaves the long press unconsumed when the row has no position.
            if (position == RecyclerView.NO_POSITION) return false
            
            itemListener.onItemLongClick(position, listVideoItem[position])
            return true
        }
    }
}
