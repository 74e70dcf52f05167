/*
 * Shows a list of artists in a RecyclerView, one row per ArtistParam. Each row gets a
 * circle-cropped image from the artist image folder, the name, a follower count, and a selector
 * view shown only when isFollowing equals 1. setArtistItemList only swaps the list reference and
 * sends no change notification. A row click puts that row's ArtistParam into the clicked view's
 * tag and passes the view to the single listener given through setOnClickListener.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.CellDukArtistItemBinding
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam

class ArtistListAdapter(
    val context: Context,
    private var artistItemList: List<ArtistParam>
) : RecyclerView.Adapter<ArtistListAdapter.ArtistListItemViewHolder>() {

    /**
     * Null until setOnClickListener is called; clicks before then are dropped by the safe call in
     * onClick.
     */
    private var listener: View.OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtistListItemViewHolder {
        val binding = CellDukArtistItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ArtistListItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ArtistListItemViewHolder, position: Int) {
        Glide.with(context)
            .load(DukchedulerUrl.artistImageBaseUrl + artistItemList[position].profileImage)
            .circleCrop()
            .into(holder.binding.imgArtist)
        holder.binding.txtArtistName.text = artistItemList[position].artistName
        // getString fills the follower count into the follower_count resource, and the result then
        // goes through String.format.
        holder.binding.txtFollowerCount.text =
            String.format(context.getString(R.string.follower_count, artistItemList[position].followerCount))

        // Only the exact value 1 counts as followed; 0 or any other value hides the selector.
        if (artistItemList[position].isFollowing == 1) {
            holder.binding.viewSelector.visibility = View.VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the selector's space in the row layout.
            holder.binding.viewSelector.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        return artistItemList.size
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    fun setArtistItemList(artistItemList: List<ArtistParam>) {
        this.artistItemList = artistItemList
    }

    inner class ArtistListItemViewHolder(val binding: CellDukArtistItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition is NO_POSITION (-1) while the row is being removed or rebound, and
            // indexing the list with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            // The tag carries the clicked artist, so the shared listener can tell rows apart
            // without knowing positions.
            view.tag = artistItemList[adapterPosition]
            listener?.onClick(view)
        }
    }
}
