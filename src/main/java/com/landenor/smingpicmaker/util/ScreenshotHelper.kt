/*
 * Takes the latest frame from an ImageReader, turns it into a Bitmap as wide as the screen, can
 * paint a status bar with the current time over its top, and saves it to the album on a worker
 * thread. The options come from setOverWriteStatusBar and setDisplayEffect, which must be called
 * before saveScreenshot to affect it. While the save runs, the calling thread may flash a fading
 * white overlay and then vibrates. The result reaches the caller only through
 * ScreenshotSaveListener.
 */
package com.landenor.smingpicmaker.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.text.TextPaint
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.drawer.MyTextDrawerUtil
import com.landenor.smingpicmaker.type.Size
import java.io.IOException

class ScreenshotHelper(private val context: Context, private val screenWidth: Int, private val packageName: String?) {

  private val statusBarHeight = DeviceInfo.getStatusBarHeight(context) // ステータスバーの高さ
  /**
   * Only setOverWriteStatusBar turns this on, and the same call sets dateTimeFormat, so
   * drawStatusBar can count on the format not being null.
   */
  private var overWriteStatusBar: Boolean = false // スクリーンショットのステータスバーにテキスト情報を書き込むか否か
  private var dateTimeFormat: String? = null // スクリーンショットのステータスバーの時刻表記
  private var useDisplayEffect = false // スクリーンショット時に画面を一度白くフラッシュ表現するか否か
  /**
   * Stays null until setDisplayEffect is called, and showDisplayEffect returns without drawing
   * while it is null.
   */
  private var windowSize: Size? = null // 上記のフラッシュ表現時のウィンドウサイズ

  fun setOverWriteStatusBar(overWrite: Boolean, dateTimeFormat: String) {
    this.overWriteStatusBar = overWrite
    this.dateTimeFormat = dateTimeFormat
  }

  fun setDisplayEffect(useEffect: Boolean, windowSize: Size) {
    this.useDisplayEffect = useEffect
    this.windowSize = windowSize
  }

  fun saveScreenshot(imageReader: ImageReader, saveListener: ScreenshotSaveListener) {
    // Capture and save run off the calling thread, so onSaveDone is called from this worker
    // thread; it gets false when no frame could be read.
    Thread(Runnable {
      val bitmap = getScreenshotBitmap(imageReader) ?: run {
        saveListener.onSaveDone(false)
        return@Runnable
      }
      val result = saveBitmap(context, bitmap)
      saveListener.onSaveDone(result)
      bitmap.recycle()
    }).apply {
      start()
    }

    // These run right after the thread starts and do not wait for the save to finish.
    if (useDisplayEffect) showDisplayEffect(context, windowSize)
    MyVibrator.vibrate(context)
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  fun getScreenshotBitmap(imageReader: ImageReader): Bitmap? {
    // No frame (null from acquireLatestImage) and an UnsupportedOperationException both give null,
    // and in both cases there is no Image to close.
    val image = try {
      imageReader.acquireLatestImage()
    } catch (ex: UnsupportedOperationException) {
      return null
    } ?: return null
    val firstBitmap = getBitmapFromImage(image, screenWidth)
    // The bitmap from getBitmapFromImage includes the row padding, so it can be wider than the
    // screen and is then cropped.
    val firstTimeDiscard = firstBitmap.width > screenWidth

    // 画面幅を超える部分は切り取る
    val returnBitmap = if (firstTimeDiscard) {
      try {
        Bitmap.createBitmap(firstBitmap, 0, 0, screenWidth, firstBitmap.height)
      } catch (ex: OutOfMemoryError) {
        FirebaseCrashlytics.getInstance().recordException(ex)
        firstBitmap
      }
    } else firstBitmap

    // The first bitmap is recycled only when the crop made a separate bitmap, never when it is the
    // one being returned.
    if (returnBitmap != firstBitmap) firstBitmap.recycle()

    if (overWriteStatusBar) drawStatusBar(returnBitmap)

    // The Image is closed only after its pixels have been copied into the bitmap.
    image.close()
    return returnBitmap
  }

  private fun drawStatusBar(bitmap: Bitmap) {
    // ステータスバー用のbitmapを作る
    // 特定アプリならその色を、それ以外ならサンプリングした色でバーを塗る
    val bgColor = when {
      packageName != null && packageName == "com.nhn.android.naverplayer" -> {
        C.NAVER_GREEN
      }
      packageName != null && packageName == "youtube" -> {
        C.YOUTUBE_RED
      }
      // どこにも当てはまらないとき
      else -> {
        C.getSamplingColor(bitmap, 0f, bitmap.width.toFloat())
      }
    }

    val textColor = when {
      // ステータスバーの背景色が白のような明るい色だと分かりづらいのでテキストの色は黒っぽくする
      Color.red(bgColor) >= 216 && Color.green(bgColor) >= 216 && Color.blue(bgColor) >= 216 -> {
        Color.rgb(101, 101, 101)
      }
      else -> {
        Color.WHITE
      }
    }

    // bitmapにステータスバーを転写
    val canvas = Canvas(bitmap)
    MyDrawerUtil.drawFillRect(canvas, 0f, 0f, canvas.width.toFloat(), statusBarHeight.toFloat(), bgColor)
    // The bar covers the full bitmap width from the top down to statusBarHeight, and the time is
    // drawn over it.
    drawTextOnStatusBar(canvas, C.getFormattedCurrentDateTime(dateTimeFormat!!), textColor)
  }

  private fun drawTextOnStatusBar(canvas: Canvas, text: String, textColor: Int) {
    // テキストサイズは時刻エレメントだけなのでMAXな空きスペースを与える
    val availableHeight = statusBarHeight * 0.5f

    // The text is sized to fit the bitmap width and half the bar height, centered across the
    // width, with its baseline at 68% of the bar height; a 96 px bar gives 48 px for the text and
    // a baseline at y 65.28.
    val textSize = MyTextDrawerUtil.getProperTextSize(
      Typeface.DEFAULT_BOLD,
      canvas.width.toFloat(),
      availableHeight,
      text
    )

    // 描画するTextPaintの作成
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      textAlign = Paint.Align.CENTER
      color = textColor
      this.textSize = textSize
      typeface = Typeface.DEFAULT_BOLD
    }

    canvas.drawText(text, canvas.width / 2f, statusBarHeight * 0.68f, textPaint)
  }

  interface  ScreenshotSaveListener {
    fun onSaveDone(result: Boolean)
  }

  companion object {
    // スクリーンショットユーティリティ
    // オーバーレイ表示用のwindowTypeを取得
    private fun getLayoutType(): Int {
      // Android O and later use TYPE_APPLICATION_OVERLAY; older versions use TYPE_SYSTEM_ALERT.
      return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
      } else {
        @Suppress("DEPRECATION")
        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
      }
    }

    private fun saveBitmap(context: Context, bitmap: Bitmap): Boolean {
      // An IOException from saving is logged through CommonUtil and becomes false; other
      // exceptions are not caught here.
      try {
        MyFileController.saveBitmapToAlbum(context, bitmap)
      } catch (e: IOException) {
        CommonUtil.writeException(e)
        return false
      }
      return true
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun getBitmapFromImage(image: Image, screenWidth: Int): Bitmap {
      val planes = image.planes
      val pixelStride = planes[0]!!.pixelStride
      val rowStride = planes[0]!!.rowStride
      // rowStride can exceed pixelStride * screenWidth by some padding bytes. The bitmap is
      // widened by that padding counted in pixels, so each bitmap row matches a buffer row for
      // copyPixelsFromBuffer. For example, pixelStride 4, screenWidth 1080 and rowStride 4352 give
      // 32 padding bytes, which is 8 extra pixels and a width of 1088 when image.width is 1080.
      val rowPadding = rowStride - pixelStride * screenWidth

      val bitmap = Bitmap.createBitmap(
        image.width + rowPadding / pixelStride,
        image.height,
        Bitmap.Config.ARGB_8888
      )
      bitmap.copyPixelsFromBuffer(planes[0]!!.buffer)
      return bitmap
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    fun showDisplayEffect(context: Context, windowSize: Size?) {
      windowSize ?: return
      // Returns without any effect if the window service is not available.
      val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        ?: return

      val uiView = View(context).apply {
        setBackgroundColor(Color.WHITE)
        alpha = 0.9f
      }

      val view = uiView

      val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        getLayoutType(),
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
      )
      params.x = 0
      params.y = 0
      params.width = windowSize.width
      params.height = windowSize.height
      // The 90% opaque white view covers windowSize from the top-left corner and does not take
      // focus.
      manager.addView(view, params)

      // The flash fades to transparent over 400 ms, and the view is removed from the window
      // manager when the fade ends.
      view.animate()
        .alpha(0f)
        .setDuration(400)
        .setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator))
        .setListener(object: AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.visibility = View.GONE
            manager.removeView(view)
          }
        })
    }
  }
}
