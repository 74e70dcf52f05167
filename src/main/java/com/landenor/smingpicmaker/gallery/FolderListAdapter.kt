/*
 * Shows one square grid cell per GalleryModel folder, with the folder's name, its image count and
 * a Glide-loaded picture of its first image. setColumnCount must be given a positive value before
 * the RecyclerView creates holders, because onCreateViewHolder divides the parent width by it.
 * Item clicks go to the AdapterView.OnItemClickListener with a null parent and the adapter
 * position.
 */
package com.landenor.smingpicmaker.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.landenor.smingpicmaker.databinding.InflaterShowImageBinding

/**
 * thumbDspType picks the thumbnail scale type once, at construction. The values 0, 1 and 2 map to
 * CENTER_CROP, FIT_XY and FIT_CENTER, and any other value leaves mThumbScaleType null.
 */
class FolderListAdapter(private val mContext: Context, private val itemClickListener: AdapterView.OnItemClickListener, private val data: List<GalleryModel>, thumbDspType: Int): RecyclerView.Adapter<FolderListAdapter.MyItemHolder>(){
    private var columnCount: Int = 0
    private var mThumbScaleType: ImageView.ScaleType? = null

    fun setColumnCount(count: Int){columnCount = count}

    init{
        mThumbScaleType = when(thumbDspType){
            0 -> ImageView.ScaleType.CENTER_CROP
            1 -> ImageView.ScaleType.FIT_XY
            2 -> ImageView.ScaleType.FIT_CENTER
            else -> null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = InflaterShowImageBinding.inflate(inflater, parent, false)
        // Each cell's side is the parent width divided by the column count, so a 1080px parent
        // with 3 columns gives 360x360 cells. A columnCount of 0 makes this integer division
        // throw.
        val size = parent.measuredWidth / columnCount
        binding.root.layoutParams = ViewGroup.LayoutParams(size, size)
        return MyItemHolder(binding)
    }

    override fun onBindViewHolder(holder: MyItemHolder, position: Int) {
        val mImageUri = data[position].folderImgUri
        val strFolderCount = data[position].imagesUri.size.toString()
        // The description panel is made visible on every bind, so a recycled view always shows the
        // folder name and count.
        holder.binding.panelFolderDsc.visibility = View.VISIBLE
        holder.binding.txtFolderName.text = data[position].folderName
        holder.binding.txtPicCount.text = strFolderCount
        holder.binding.imgShowing.scaleType = mThumbScaleType
        // Glide decodes at most 400x400 and first shows a request at 10% of that size. It then
        // cross-fades to the full image.
        Glide.with(mContext).load(mImageUri).thumbnail(0.1f).apply(RequestOptions().override(400, 400).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).transition(
            DrawableTransitionOptions.withCrossFade()).into(holder.binding.imgShowing)
    }

    override fun getItemCount(): Int{
       return data.size
    }

    inner class MyItemHolder(val binding: InflaterShowImageBinding)
        : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View){
            // The position can be NO_POSITION while the holder is being removed or laid out, and
            // such clicks are dropped.
            val which = adapterPosition
            if(which == RecyclerView.NO_POSITION) return
            // The id passed is the clicked view's resource id, not a row id.
            itemClickListener.onItemClick(null, view, which, view.id.toLong())
        }
    }
}
