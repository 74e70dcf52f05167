/*
 * Shows a follower list in a RecyclerView with no click handling. Each row binds its FollowerParam
 * to the layout's followerItem variable and fills the profile image. A null or empty profile gets
 * the blank_profile drawable, which is not cropped. Otherwise the profile value is appended to the
 * profile image folder URL, loaded as a bitmap and circle-cropped. The list is fixed at
 * construction, so the row count never changes after the adapter is created.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.CellDukFollowerItemBinding
import com.landenor.smingpicmaker.dukcheduler.data.FollowerParam

class DukFollowerListAdapter(
    private val context: Context,
    private val followerList: List<FollowerParam>
) :
    RecyclerView.Adapter<DukFollowerListAdapter.DukFollowerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DukFollowerViewHolder {
        val binding = CellDukFollowerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DukFollowerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DukFollowerViewHolder, position: Int) {
        holder.binding.followerItem = followerList[position]

        // Without this check an empty profile would request the bare folder URL.
        if (followerList[position].profile.isNullOrEmpty()) {
            // Every bind starts a new Glide load into imgProfile, so a recycled row never keeps
            // the previous row's picture.
            Glide.with(context).load(R.drawable.blank_profile).into(holder.binding.imgProfile)
        } else {
            Glide.with(context)
                .asBitmap()
                .load(DukchedulerUrl.profileImageBaseUrl + followerList[position].profile)
                .circleCrop()
                .into(holder.binding.imgProfile)
        }
    }

    override fun getItemCount(): Int {
        return followerList.size
    }

    inner class DukFollowerViewHolder(val binding: CellDukFollowerItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
