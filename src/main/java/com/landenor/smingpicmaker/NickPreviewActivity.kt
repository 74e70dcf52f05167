/*
 * Builds a preview of a nick drawn over a row of background images. onCreate reads a serialized
 * MyNick from the intent and resolves a list of background paths. The row is sized from the first
 * image's bounds, and one Glide load is started per image, each drawing into its own slot of a
 * shared canvas. A counter tracks finished draws, and the last one to finish draws the nick on top
 * and shows the bitmap. mBkImgCnt, mCounter, orgnBitmapSize and mNick are the state shared across
 * these asynchronous callbacks.
 */
package com.landenor.smingpicmaker

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.landenor.smingpicmaker.databinding.ActivityNickPreviewBinding
import com.landenor.smingpicmaker.drawer.MySampleBKDrawer
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.DeviceInfo
import com.landenor.smingpicmaker.util.FakeBitmapCreator
import com.landenor.smingpicmaker.util.MySettings

import java.io.IOException

class NickPreviewActivity : CommonInsetActivity() {
    lateinit var binding: ActivityNickPreviewBinding
    /**
     * Size of the background row at source resolution: the first image's width times the image
     * count, by its height. drawNick renders the nick at this size before scaling it down.
     */
    private var orgnBitmapSize: Size? = null
    private var mNick: MyNick? = null
    //　背景画像の数
    internal var mBkImgCnt: Int = 0
    //　描画完了した画像の数
    internal var mCounter: Int = 0

    //================================================================================
    // Override
    //================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNickPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // If the nick_data extra is missing or of the wrong type, mNick stays null and nothing is
        // drawn; the same happens when no background path list can be resolved.
        mNick = intent.getSerializableExtra("nick_data") as? MyNick
        mNick?.let {
            val bkImageList = getBackgroundImagePathList(intent) ?: return@let
            //　画像表示個数（プレビュー画像に表示される広さ分）
            mBkImgCnt = bkImageList.size
            // [拡張] 背景画像
            drawNickWithImages(bkImageList)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home goes through the back dispatcher, so any registered back callbacks run,
                // unlike calling finish directly.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    //================================================================================
    // Private Method
    //================================================================================

    /**
     * プレビューに表示したい背景イメージ選択
     * 選択画像が無ければ既存画像を使う
     */
    private fun getBackgroundImagePathList(intent: Intent): List<String>? {
        var bkImgPaths: List<String>? = null
        bkImgPaths = intent.getStringArrayListExtra("bk_sample_img_paths")

        // サンプル画像は選ばれていない場合：既存表サンプル画像から取得する
        if (bkImgPaths == null) {
            // Fallback order: explicit paths from the intent first, then the existing sample list,
            // then newly created images. If creation throws, null is returned and onCreate draws
            // nothing.
            bkImgPaths = MySampleBKDrawer.getSampleBKImagePathList(this)
        }
        // サンプル画像は存在しない場合：新規作成する
        if (bkImgPaths == null) {
            val creator = FakeBitmapCreator(this, MySettings.getFlipSize(this))
            try {
                bkImgPaths = creator.create()
            } catch (e: IOException) {
                CommonUtil.writeException(e)
            }
        }
        return bkImgPaths
    }

    /**
     * 背景の画像と落書きを描画
     */
    private fun drawNickWithImages(bkSampleImgPaths: List<String>) {
        // ニックの背景の画像を読み込んで、画面幅にフィットする
        val options = BitmapFactory.Options()
        // Only the first image's bounds are decoded, and every slot is sized from them. Example: a
        // 1080 px screen and 3 images of 720x1280 give destWidth 360, destHeight
        // 1280*(360/720)=640, a 2160x1280 row size and a 1080x640 preview bitmap.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(bkSampleImgPaths[0], options)
        val srcHeight = options.outHeight
        val srcWidth = options.outWidth
        val screenWidth = DeviceInfo.getScreenWidth(this)
        val destWidth = screenWidth / mBkImgCnt
        val destHeight = (srcHeight * (destWidth.toDouble() / srcWidth)).toInt()

        // Drawing is skipped when the screen width is not positive or the scaled height rounds
        // down to zero.
        if (screenWidth > 0 && destHeight > 0) {
            // 全画像を並べたサイズ
            orgnBitmapSize = Size(options.outWidth * mBkImgCnt, options.outHeight)
            // ImageViewのサイズ
            val newImg = Bitmap.createBitmap(
                screenWidth,
                destHeight,
                Bitmap.Config.RGB_565
            )
            val cv = Canvas(newImg)
            var posX = 0f
            // Each load gets its own x offset, so every image lands in its slot whatever order the
            // loads finish in.
            for (idx in 0 until mBkImgCnt) {
                asyncDrawBitmap(
                    bkSampleImgPaths[idx],
                    destWidth,
                    destHeight,
                    posX,
                    cv,
                    newImg
                )
                posX += destWidth
            }
        }
    }

    /**
     * 背景の画像を描画し、全部揃ったらニックを描画する
     */
    private fun asyncDrawBitmap(
        imgPath: String,
        width: Int,
        height: Int,
        xPos: Float,
        canvas: Canvas,
        newImage: Bitmap
    ) {
        Glide.with(this)
            .asBitmap()
            .load(imgPath)
            .apply(RequestOptions().override(width, height))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    loadedImage: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    // The loaded image is stretched into a destination rectangle of exactly width
                    // by height, whatever size Glide delivers.
                    val src = Rect(0, 0, loadedImage.width, loadedImage.height)
                    val dst = RectF(xPos, 0f, xPos + width, height.toFloat())
                    canvas.drawBitmap(loadedImage, src, dst, null)
                    // Completion is decided by the count of finished draws, not by the slot index;
                    // only the callback that brings mCounter up to mBkImgCnt draws the nick and
                    // sets the preview image.
                    mCounter++
                    // 背景画像を全部描画して、次ラフも描画する
                    if (mBkImgCnt == mCounter) {
                        drawNick(canvas)
                        binding.layoutNickPreview.imgViewPreview.setImageBitmap(newImage)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * ニックを絵を作成
     */
    internal fun drawNick(canvas: Canvas) {
        // Relies on orgnBitmapSize and mNick, which are both set on the only path that reaches
        // this method. The nick is drawn at full row size in ARGB_8888, then scaled to the preview
        // canvas and painted over the backgrounds. The scaled copy is recycled right after it is
        // drawn.
        val origBmp = Bitmap.createBitmap(
            orgnBitmapSize!!.width,
            orgnBitmapSize!!.height,
            Bitmap.Config.ARGB_8888
        )
        val origCanvas = Canvas(origBmp)
        mNick!!.draw(this, origCanvas)
        val scaledBmp = Bitmap.createScaledBitmap(
            origBmp,
            canvas.width,
            canvas.height, true
        )
        canvas.drawBitmap(scaledBmp, 0f, 0f, null)
        scaledBmp.recycle()
    }
}
