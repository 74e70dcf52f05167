/*
 * Binds a list of blocked users into rows showing profile image, nickname and block date, and
 * forwards taps on each row's unblock button to the listener passed in. Before forwarding, the
 * view holder stores that row's UserBlockParam in the clicked view's tag, so the listener learns
 * which user to unblock from v.tag. The adapter keeps a reference to the list, so changes show
 * only after the owner notifies it.
 */
package com.landenor.smingpicmaker.dukcheduler.ui.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.CellBlockedUserBinding
import com.landenor.smingpicmaker.dukcheduler.DukchedulerUrl
import com.landenor.smingpicmaker.dukcheduler.data.UserBlockParam
import com.landenor.smingpicmaker.util.MyDateType
import com.landenor.smingpicmaker.util.toDateString

class BlockedUserAdapter(private val context: Context, private val blockedUserList: List<UserBlockParam>,
       private val listener: View.OnClickListener) : RecyclerView.Adapter<BlockedUserAdapter.BlockedUserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder {
        return BlockedUserViewHolder(CellBlockedUserBinding.inflate(LayoutInflater.from(parent.context),
            parent, false))
    }

    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
        val item = blockedUserList[position]

        // An empty profile name falls back to the bundled blank image, which also replaces any
        // image left on a recycled row.
        if (item.blockedUserProfile.isNotEmpty()) {
            Glide.with(context)
                .load(DukchedulerUrl.profileImageBaseUrl + item.blockedUserProfile).circleCrop()
                .into(holder.binding.imgProfile)
        } else {
            Glide.with(context).load(R.drawable.blank_profile).into(holder.binding.imgProfile)
        }

        holder.binding.txtNickname.text = item.blockedUserName

        // The block date is formatted with MyDateType.DateKo and inserted into the block_when
        // string.
        holder.binding.txtBlockDate.text =
            context.getString(R.string.block_when, item.blockDate.toDateString(MyDateType.DateKo))
    }

    override fun getItemCount(): Int {
        return blockedUserList.size
    }

    inner class BlockedUserViewHolder(val binding: CellBlockedUserBinding)
        : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * The click handler is attached once per holder at creation, so rebinding rows never
         * registers it again.
         */
        init {
            binding.btnUnblock.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is NO_POSITION while a row is being removed or before layout catches
            // up, and such clicks are dropped.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                v?.tag = blockedUserList[adapterPosition]
                listener.onClick(v)
            }
        }
    }
}
