/*
 * Shows the user's alarms as cards. Each row binds its DukAlarmData to the layout's alarmItem
 * variable and loads the artist profile URL the item builds, circle-cropped. The list is fixed at
 * construction. The only interaction is the cancel button: its view is tagged with the row's
 * adapter position as an Int and handed to the listener passed to the constructor, which uses that
 * index to find the alarm.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.databinding.CardDukAlarmItemBinding
import com.landenor.smingpicmaker.dukcheduler.data.DukAlarmData

class DukAlarmListAdapter(
    private val context: Context,
    private val alarmList: List<DukAlarmData>,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<DukAlarmListAdapter.DukAlarmListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DukAlarmListViewHolder {
        val binding = CardDukAlarmItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DukAlarmListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DukAlarmListViewHolder, position: Int) {
        // Setting the binding variable lets the layout's own expressions fill the text fields from
        // the item.
        holder.binding.alarmItem = alarmList[position]

        Glide.with(context)
            .load(alarmList[position].getArtistProfileUrl())
            .circleCrop()
            .into(holder.binding.imgProfile)
    }

    override fun getItemCount(): Int {
        return alarmList.size
    }

    inner class DukAlarmListViewHolder(val binding: CardDukAlarmItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once per holder, but adapterPosition is read at click time, so a recycled holder
            // reports its current row.
            binding.btnCancel.setOnClickListener { view ->
                view.tag = adapterPosition
                listener.onClick(view)
            }
        }
    }
}
