/*
 * Shows schedule items in a RecyclerView, one data-bound cell per item, with an attached image
 * loaded by Glide when allowed. The adapter holds the current list and one optional click
 * listener. Each view holder looks up its item by adapter position when a cell, its delete button
 * or its modify button is tapped, and hands the position and item to the listener.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.databinding.CellDukScheduleItemBinding
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem

// 일정정보 목록을 표시하기 위한 리스트뷰 아답터
class ScheduleListAdapter(
    val context: Context,
    private var scheduleItemList: List<ScheduleItem>
) :
    RecyclerView.Adapter<ScheduleListAdapter.ScheduleListItemViewHolder>() {

    /**
     * Null until setScheduleItemClickListener is called; while it is null, the safe calls in
     * onClick drop every tap.
     */
    private var listener: ScheduleItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleListItemViewHolder {
        // The cell is inflated with attachToParent false because RecyclerView attaches the item
        // view itself.
        val binding = CellDukScheduleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return ScheduleListItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScheduleListItemViewHolder, position: Int) {
        holder.binding.item = scheduleItemList[position]
        // The image shows only when scheduleImg is non-null and isBanned is not 1, so an item with
        // an image but isBanned 1 hides it. Holders are recycled, so the else branch must set
        // GONE, or a previous item's image would stay visible.
        if(scheduleItemList[position].scheduleImg != null && scheduleItemList[position].isBanned != 1) {
            holder.binding.imgAttached.visibility = View.VISIBLE
            // scheduleImg is appended straight to the base URL with no separator added.
            Glide.with(context).load(DukchedulerUrl.scheduleImageBaseUrl + scheduleItemList[position].scheduleImg).into(holder.binding.imgAttached)
        } else {
            holder.binding.imgAttached.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return scheduleItemList.size
    }

    /**
     * The holder is the one listener for all three views, and onClick tells them apart by view id.
     */
    inner class ScheduleListItemViewHolder(val binding: CellDukScheduleItemBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
            binding.btnDelete.setOnClickListener(this)
            binding.btnModify.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // NO_POSITION means the item was removed or the data changed before the next layout,
            // and returning here avoids indexing the list with -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when(v?.id) {
                binding.btnDelete.id -> {
                    listener?.onDeleteClick(adapterPosition, scheduleItemList[adapterPosition])
                }
                binding.btnModify.id -> {
                    listener?.onModifyClick(adapterPosition,  scheduleItemList[adapterPosition])
                }
                binding.root.id -> {
                    listener?.onShowClick(adapterPosition, scheduleItemList[adapterPosition])
                }
            }
        }
    }

    fun setScheduleItemClickListener(listener: ScheduleItemClickListener) {
        this.listener = listener
    }

    fun setScheduleItemList(list: List<ScheduleItem>) {
        this.scheduleItemList = list
        // Every row is rebound with no per-item animation, since the old and new lists are never
        // compared.
        notifyDataSetChanged()
    }

    interface ScheduleItemClickListener {
        fun onDeleteClick(position: Int, item: ScheduleItem)
        fun onModifyClick(position: Int, item: ScheduleItem)
        fun onShowClick(position: Int, item: ScheduleItem)
    }
}
