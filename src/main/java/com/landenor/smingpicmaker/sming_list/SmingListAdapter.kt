/*
 * Binds a fixed list of ListItem entries to RecyclerView rows, showing each list's name, item
 * count and a type icon, and forwards row clicks and long clicks to a SmingListItemListener.
 * onCreateViewHolder inflates one row binding per holder, and each holder registers itself as that
 * row's click and long-click listener once, in its init block, so rebinding never adds listeners.
 * onBindViewHolder repaints a reused holder for a new position. The click handlers look up the
 * adapter position again at click time, so the listener receives the item the row currently shows.
 */
package com.landenor.smingpicmaker.sming_list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.InflaterSmingListBinding

/**
 * 스밍 목록 리스트 아이템 어댑터
 */
class SmingListAdapter(
    private val listSmingList: List<ListItem>,
    private val itemListener: SmingListItemListener
): RecyclerView.Adapter<SmingListAdapter.ListItemHolder>() {
    /**
     * Both callbacks receive the adapter position and the item found at that index in the
     * adapter's list.
     */
    interface SmingListItemListener {
        fun onItemClick(position: Int, item: ListItem)
        fun onItemLongClick(position: Int, item: ListItem)
    }

    companion object {
        /**
         * Tints are parsed once rather than on every bind: blue for music rows, red for video
         * rows.
         */
        private val AUDIO_ICON_COLOR = Color.parseColor("#5483FF")
        private val VIDEO_ICON_COLOR = Color.parseColor("#FF5454")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        val binding = InflaterSmingListBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ListItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = listSmingList[position]
        val listType = item.listType
        with (holder.binding) {
            txtListTitle.text = item.listName
            txtItemCount.text = item.itemCount.toString()

            // 트랙 리스트 썸네일
            with (imgListThumb) {
                // Every branch sets visibility because holders are recycled; a row hidden for
                // another type would otherwise stay hidden after being reused for a music or video
                // list.
                when (listType) {
                    ListItem.Type.MUSIC -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_music_note_black_24dp)
                        setColorFilter(AUDIO_ICON_COLOR)
                    }
                    ListItem.Type.VIDEO -> {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_movie_black_24dp)
                        setColorFilter(VIDEO_ICON_COLOR)
                    }
                    else -> {
                        // INVISIBLE keeps the icon's space, so titles stay aligned; the previous
                        // image and tint remain but are not seen.
                        visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listSmingList.size
    }

    /**
     * Declared inner so the click handlers can reach listSmingList and itemListener.
     */
    inner class ListItemHolder(val binding: InflaterSmingListBinding):
        RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener
    {
        init {
            with (binding) {
                root.setOnClickListener(this@ListItemHolder)
                root.setOnLongClickListener(this@ListItemHolder)
            }
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the holder is being removed or a layout update
            // is pending; a tap then is ignored instead of indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            itemListener.onItemClick(position, listSmingList[position])
        }

        override fun onLongClick(view: View): Boolean {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) {
                // Returning false reports the long press as unhandled.
                return false
            }
            itemListener.onItemLongClick(position, listSmingList[position])
            // Returning true consumes the long press, so the ordinary click does not also fire.
            return true
        }
    }
}
