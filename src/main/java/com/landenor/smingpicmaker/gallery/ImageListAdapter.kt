/*
 * Backs a RecyclerView grid of gallery images. Each MyImage becomes a square cell whose side is
 * the screen width divided by the column count, loaded through Glide. A selected cell also shows a
 * tinted check mark and its tag. Selection lives in the MyImage objects themselves, so setCheck,
 * setUncheck and uncheckAll change the list and then rebind only the rows they touched. Taps on an
 * ImageView open the file in an external viewer, and other taps go to the supplied item click
 * listener. setColumnCount must run before cells are created, because onCreateViewHolder reads
 * singleSize.
 */
package com.landenor.smingpicmaker.gallery

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.InflaterShowImageBinding
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyFileController

class ImageListAdapter(private val mContext: Context, private val itemClickListener: AdapterView.OnItemClickListener,
                       private val mImages: List<MyImage>, thumbDspType: Int) :
        RecyclerView.Adapter<ImageListAdapter.MyItemHolder>() {
    /**
     * Side length in pixels of every cell and of the Glide target; it stays 0 until setColumnCount
     * is called.
     */
    private var singleSize: Int = 0
    private var mThumbScaleType: ImageView.ScaleType? = null
    private var mListener: ImageDeletedListener? = null

    inner class MyItemHolder(val binding: InflaterShowImageBinding) : RecyclerView.ViewHolder(binding.root),
            View.OnClickListener {

        init {
            // Both the whole cell and the enlarge icon route to onClick, which tells them apart by
            // view type.
            binding.root.setOnClickListener(this)
            binding.imgEnlarge.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val independentPos = adapterPosition
            // NO_POSITION occurs while the holder's item is being removed or a layout is pending;
            // indexing the list with it would throw.
            if (independentPos == RecyclerView.NO_POSITION) return

            // Only ImageView clicks open the viewer; every other view is forwarded as an item
            // click.
            if (view is ImageView) {
                val image = mImages[independentPos]

                // 파일이 파일시스템에 없으면
                if (!MyFileController.isFileExist(image.mImagePath)) {
                    // Confirming the dialog calls onImageDeleted on the listener set through
                    // setImageDeletedListener, if there is one.
                    C.alertDlg(mContext, R.string.msg_img_not_exist,
                            DialogInterface.OnClickListener { _: DialogInterface, _: Int -> mListener?.onImageDeleted() })
                    return
                }

                // Without a content URI the tap does nothing.
                val contentUri: Uri = MyFileController.getContentUriFromPath(mContext, image.mImagePath)
                        ?: return

                val intent = Intent(Intent.ACTION_VIEW, contentUri)
                try {
                    // If no installed app handles ACTION_VIEW for this URI, startActivity throws,
                    // and the catch below shows a message and logs the exception.
                    mContext.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    C.alertDlg(mContext, R.string.msg_no_suitable_app_show)
                    CommonUtil.writeException(ex)
                }

            } else {
                // The parent argument is null and the id is the clicked view's resource id, so
                // listeners cannot rely on the AdapterView parameter.
                itemClickListener.onItemClick(null, view, independentPos, view.id.toLong())
            }
        }
    }

    fun interface ImageDeletedListener {
        fun onImageDeleted()
    }

    init {
        // Maps the thumbnail display setting: 0 fills and crops, 1 stretches, 2 fits inside; any
        // other value leaves the scale type null.
        mThumbScaleType = when (thumbDspType) {
            0 -> ImageView.ScaleType.CENTER_CROP  // '꽉 채우기'
            1 -> ImageView.ScaleType.FIT_XY
            2 -> ImageView.ScaleType.FIT_CENTER
            else -> null
        }
    }

    fun setImageDeletedListener(listener: ImageListAdapter.ImageDeletedListener?) {
        mListener = listener
    }

    fun setColumnCount(columnCount: Int) {
        val screenWidth = mContext.resources.displayMetrics.widthPixels.toFloat()
        // Example: a 1080 px wide screen with 3 columns gives 360 px cells; the fraction is
        // truncated, so the row may fall a few pixels short of the full width.
        singleSize = (screenWidth / columnCount).toInt()
    }

    fun setCheck(index: Int, color: Int, tag: String?) {
        // Changes the MyImage held in the list, then rebinds just that row; an index outside the
        // list throws.
        mImages[index].apply {
            checkerColor = color
            mImageTag = tag
            mChecked = true
        }

        notifyItemChanged(index)
    }

    fun setUncheck(index: Int) {
        mImages[index].mChecked = false

        notifyItemChanged(index)
    }

    fun uncheckAll() {
        val size = mImages.size
        for (i in 0 until size) {
            // Only rows that were checked are rebound, which avoids refreshing the whole grid.
            if (mImages[i].mChecked) {
                mImages[i].mChecked = false
                notifyItemChanged(i)
            }
        }
    }

    fun getItemByPosition(pos: Int): MyImage {
        return mImages[pos]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyItemHolder {
        val itemView = InflaterShowImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Square layout params taken from singleSize; a cell created before setColumnCount gets 0
        // by 0.
        itemView.root.layoutParams = ViewGroup.LayoutParams(singleSize, singleSize)

        return MyItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyItemHolder, position: Int) {
        val imagePath = mImages[position].mImagePath
        // Both branches set visibility because holders are recycled; a reused view would otherwise
        // keep the previous item's check state.
        if (mImages[position].mChecked) {
            holder.binding.imgChecked.visibility = View.VISIBLE
            // The background uses the semi-transparent checkBackColor, while the icon is tinted
            // with the opaque checkerColor.
            holder.binding.imgChecked.setBackgroundColor(mImages[position].checkBackColor)
            holder.binding.imgChecked.setColorFilter(mImages[position].checkerColor)

            holder.binding.txtSelectionTag.text = mImages[position].mImageTag
            holder.binding.txtSelectionTag.visibility = View.VISIBLE
        } else {
            holder.binding.imgChecked.visibility = View.INVISIBLE
            holder.binding.txtSelectionTag.visibility = View.INVISIBLE
        }

        holder.binding.imgEnlarge.visibility = View.VISIBLE

        holder.binding.imgShowing.scaleType = mThumbScaleType

        // Shows a 10% sized thumbnail first, then the full bitmap downsampled to singleSize by
        // singleSize, cross-faded into place; Glide clears any earlier request on the reused
        // ImageView.
        Glide.with(mContext)
                .asBitmap()
                .load(imagePath)
                .thumbnail(0.1f)
                .apply(com.bumptech.glide.request.RequestOptions()
                        .override(singleSize)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(holder.binding.imgShowing)
    }

    override fun getItemCount(): Int {
        return mImages.size
    }
}
