/*
 * Binds a fixed list of DukLinkParam items to RecyclerView rows built from CellDukLinkItemBinding.
 * Each row gets the link through data binding, a formatted write date, a Glide-loaded profile
 * image, and a background that marks the current user's own links. It also gets an icon chosen
 * from the item's numeric linkType, and bold-italic title text for banned entries. Long presses on
 * the row or on the profile image are resolved to the current list item and passed to
 * LinkListener. Items are read by position, so the list must change only with adapter
 * notification.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.CellDukLinkItemBinding
import com.landenor.smingpicmaker.dukcheduler.data.DukLinkParam
import com.landenor.smingpicmaker.dukcheduler.data.DukLinkType
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.util.MyDateType
import com.landenor.smingpicmaker.util.toDateString

class ScheduleLinkAdapter(private val context: Context,
                          private val linkList: List<DukLinkParam>,
                          private val listener: LinkListener) : RecyclerView.Adapter<ScheduleLinkAdapter.ScheduleLinkViewHolder>() {

    interface LinkListener {
        fun onLinkItemLongClick(linkData: DukLinkParam)
        fun onProfileLongClick(linkData: DukLinkParam)
    }
    /**
     * Listeners are set once per holder in init and look up the item at press time through
     * adapterPosition, so recycled holders report their current item.
     */
    inner class ScheduleLinkViewHolder(val binding: CellDukLinkItemBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            val vh = this
            binding.root.setOnLongClickListener {
                // -1 is RecyclerView's NO_POSITION; a known position consumes the press, and a
                // detached or pending holder falls through to false.
                if(vh.adapterPosition != -1) {
                    listener.onLinkItemLongClick(linkList[vh.adapterPosition])
                    return@setOnLongClickListener true
                }
                false
            }
            binding.imgProfile.setOnLongClickListener {
                if(vh.adapterPosition != -1) {
                    listener.onProfileLongClick(linkList[vh.adapterPosition])
                    return@setOnLongClickListener true
                }
                false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleLinkViewHolder {
        val binding = CellDukLinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScheduleLinkViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScheduleLinkViewHolder, position: Int) {
        holder.binding.linkItem = linkList[position]
        holder.binding.txtWriteDate.text = linkList[position].wrDtm.toDateString(MyDateType.DateTime)
        // A null or empty profileImg loads the blank profile drawable. Otherwise the file name is
        // joined to profileImageBaseUrl and shown circle-cropped.
        if(linkList[position].profileImg.isNullOrEmpty())
            Glide.with(context).load(R.drawable.blank_profile).into(holder.binding.imgProfile)
        else
            Glide.with(context).load(DukchedulerUrl.profileImageBaseUrl+linkList[position].profileImg).circleCrop().into(holder.binding.imgProfile)

        // The background is set in both branches so a reused row cannot keep another writer's
        // highlight.
        if(DukUserInfo.userId == linkList[position].writerId) {
            holder.binding.layoutRoot.setBackgroundResource(R.drawable.comment_bk_mine)
        } else {
            holder.binding.layoutRoot.setBackgroundResource(R.drawable.comment_bk)
        }

        // linkType is used as an ordinal into DukLinkType.values(), so declaration order decides
        // the mapping: 0 selects the first-declared constant. A value outside 0 until the enum's
        // size throws ArrayIndexOutOfBoundsException.
        val linkType = DukLinkType.values()[linkList[position].linkType]
        // Each constant sets an icon, so a recycled row never keeps the old one; News and OpenChat
        // share the receipt icon.
        when(linkType) {
            DukLinkType.News -> Glide.with(context).load(R.drawable.ic_baseline_receipt_48).into(holder.binding.imgLinkType)
            DukLinkType.Photo -> Glide.with(context).load(R.drawable.ic_baseline_photo_library_48).into(holder.binding.imgLinkType)
            DukLinkType.Movie -> Glide.with(context).load(R.drawable.ic_baseline_live_tv_48).into(holder.binding.imgLinkType)
            DukLinkType.OpenChat -> Glide.with(context).load(R.drawable.ic_baseline_receipt_48).into(holder.binding.imgLinkType)
            DukLinkType.Etc -> Glide.with(context).load(R.drawable.ic_baseline_link_48).into(holder.binding.imgLinkType)
        }

        // Only isBanned equal to 1 gives BOLD_ITALIC. Every other value restores NORMAL, which a
        // recycled row needs.
        val isBan = if(linkList[position].isBanned == 1) Typeface.BOLD_ITALIC else Typeface.NORMAL
        holder.binding.txtLinkTitle.setTypeface(Typeface.DEFAULT, isBan)
    }

    override fun getItemCount(): Int {
        return linkList.size
    }
}
