/*
 * An image view that sits over a frame rectangle and fills it with side-by-side slices. Sample
 * background paths are used when they exist, and generated images otherwise. Glide loads each
 * slice asynchronously into one shared RGB_565 bitmap. A count of finished loads, successes and
 * failures alike, decides when that bitmap is shown. setFrame must run before drawSelf, which
 * reads the frame.
 */
package com.landenor.smingpicmaker.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.landenor.smingpicmaker.drawer.MySampleBKDrawer
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.FakeBitmapCreator

import java.io.IOException

class NickBackgroundView : AppCompatImageView {

  private var frameRect : Rect? = null
  private var flipSize = 0
  private var drawCounter = 0

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  /**
   * Stores the rectangle for drawSelf, then moves and resizes the view to match it.
   */
  fun setFrame(rect: Rect) {
    frameRect = rect
    x = rect.left.toFloat()
    y = rect.top.toFloat()
    val params = layoutParams
    params.width = rect.width()
    params.height = rect.height()
    layoutParams = params
  }

  fun drawSelf(activity: Activity, flipSize: Int) {
    val imgPaths = getBkImagePaths(activity, flipSize)

    // With no sample or generated paths, the view shows only a white background.
    if (imgPaths == null) {
      setBackgroundColor(Color.WHITE)
      return
    }

    var offsetX = 0f
    // For example, a 600 px frame with flipSize 3 gives 200 px slices at offsets 0, 200 and 400.
    val imgW = frameRect!!.width() / flipSize.toFloat()

    val newBk = Bitmap.createBitmap(frameRect!!.width(), frameRect!!.height(), Bitmap.Config.RGB_565)
    val canvas = Canvas(newBk)

    // The counter is reset before loads start, because each finished load counts toward the
    // number of slices that have an image path.
    this.flipSize = minOf(flipSize, imgPaths.size)
    drawCounter = 0

    // The loop spans the requested flipSize. If fewer paths exist, the extra slots are left
    // undrawn but still advance offsetX.
    for (i in 0 until flipSize) {
      if(i < imgPaths.size) {
        asyncDrawBitmap(imgPaths[i], imgW, frameRect!!.height(), offsetX, canvas, newBk)
      }
      offsetX += imgW
    }
  }

  /** サンプル背景がなければ、生成した仮画像を使う */
  private fun getBkImagePaths(activity: Activity, flipSize: Int): List<String>? {
    // If the sample list is null, flipSize images are generated instead; an IOException leaves the
    // result null.
    var bkImagePaths = MySampleBKDrawer.getSampleBKImagePathList(activity)
    if(bkImagePaths == null) {
      try {
        bkImagePaths = FakeBitmapCreator(activity, flipSize).create()
      } catch (e: IOException) {
        CommonUtil.writeException(e)
      }
    }
    return bkImagePaths
  }

  private fun asyncDrawBitmap(imgPath: String, width: Float, height: Int, xPos: Float, canvas: Canvas, newImage: Bitmap) {
    val requestOptions = RequestOptions().override(width.toInt(), height)

    Glide.with(context)
      .asBitmap()
      .load(imgPath)
      .apply(requestOptions)
      .into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
          val src = Rect(0, 0, resource.width, resource.height)
          val dst = RectF(xPos, 0f, xPos + width, height.toFloat())
          canvas.drawBitmap(resource, src, dst, null)
          drawCounter++
          if(drawCounter == flipSize) {
            setImageBitmap(newImage)
          }
        }
        override fun onLoadCleared(placeholder: Drawable?) {}
        // Failures count too, so one bad path does not block display; its slice stays undrawn.
        override fun onLoadFailed(errorDrawable: Drawable?) {
          drawCounter++
          if(drawCounter == flipSize) {
            setImageBitmap(newImage)
          }
        }
      })
  }
}
