/*
 * Lists help item titles in a RecyclerView and forwards row taps, with the row's adapter position,
 * to an optional AdapterView listener. A null list is treated as empty.
 */
package com.landenor.smingpicmaker.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.recyclerview.widget.RecyclerView

import com.landenor.smingpicmaker.databinding.InflaterHelpBinding
import com.landenor.smingpicmaker.util.CommonUtil

internal class HelpAdapter(private val onItemClickListener: AdapterView.OnItemClickListener?,
                           private val listHelpItems: List<HelpItem>?) : RecyclerView.Adapter<HelpAdapter.HelpItemHolder>() {

    inner class HelpItemHolder(val binding: InflaterHelpBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val pos = adapterPosition
            // Ignores taps on rows whose position is unknown, such as a row that is being removed.
            if (pos != RecyclerView.NO_POSITION)
                // The parent argument is null and the id is the tapped view's resource id.
                onItemClickListener?.onItemClick(null, view, pos, view.id.toLong())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpItemHolder {
        val itemBinding = InflaterHelpBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return HelpItemHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: HelpAdapter.HelpItemHolder, position: Int) {
        val helpItem = listHelpItems?.get(position)?.title
        // A null title sets null text, which the TextView shows as empty.
        holder.binding.txtHelpTitle.text = helpItem
    }

    override fun getItemCount(): Int {
        return listHelpItems?.size ?: 0
    }

    fun getItem(index: Int): HelpItem? {
        // Returns null instead of throwing when the list is null or the index is out of range;
        // only the out-of-range case logs an exception.
        return try {
            listHelpItems?.get(index)
        } catch (ex: Exception) {
            CommonUtil.writeException(ex)

            null
        }

    }
}
