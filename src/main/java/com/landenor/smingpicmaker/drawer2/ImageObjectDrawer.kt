/*
 * Draws one image layer onto a canvas. The image is loaded at a width that is a percentage of the
 * canvas width and placed by percentage position. It is optionally given a blurred, coloured
 * shadow and finally composited with the object's alpha. Image and shadow are first drawn on an
 * offscreen layer the size of the canvas, so the alpha applies to them as one picture.
 */
package com.landenor.smingpicmaker.drawer2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.landenor.smingpicmaker.nick.ImageObject
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.util.MyBitmapController

import java.io.IOException

class ImageObjectDrawer (private val context: Context, private val imageObject: ImageObject) {
    @Throws(IOException::class)
    fun draw(canvas: Canvas) {
        val layerBm = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        val layerCanvas = Canvas(layerBm)

        val imgBm = getScaledBitmap(canvas.width)

        if (imgBm == null) {
            layerBm.recycle()
            return
        }

        // Position is a percentage of the free space: a 400 px image on a 1000 px canvas at x 50
        // lands at (1000 − 400) × 0.5 = 300, centred.
        val imgX = (canvas.width - imgBm.width) * (imageObject.point.x * 0.01f)
        val imgY = (canvas.height - imgBm.height) * (imageObject.point.y * 0.01f)

        // An alpha of 100 becomes 255, fully opaque.
        val paintAlpha = (imageObject.alpha * 2.55f).toInt()
        val paint = Paint()//将Paint的透明度定为实际的2.55倍，并不严谨
        paint.alpha = paintAlpha

        //1.图层上绘制位移图像的阴影（如果有）
        if (imageObject.drawShadow) {
            val shadowBm =
                createShadowBitmap(imgBm)//前景图阴影
            val imgSize = Size(imgBm.width, imgBm.height)
            val shadowDx = imageObject.getComputedShadowDx(imgSize)
            val shadowDy = imageObject.getComputedShadowDy(imgSize)
            //下方阴影素材的底边比原图大，所以绘制时需要根据阴影位移+原图和阴影的宽（高）的差值做偏移。
            var shadowBmX = shadowDx + imgX - (shadowBm.width - imgBm.width) / 2f
            // With a 400 px image the shadow bitmap is 520 wide, so 60 is subtracted on each axis
            // to centre it on the image before the shadow offset applies.
            var shadowBmY = shadowDy + imgY - (shadowBm.height - imgBm.height) / 2f
            layerCanvas.drawBitmap(shadowBm, shadowBmX, shadowBmY, null)
            shadowBm.recycle()
        }
        //2.绘制前景图
        layerCanvas.drawBitmap(imgBm, imgX, imgY, null)
        imgBm.recycle()
        //3.图层绘制到原画布上
        canvas.drawBitmap(layerBm, 0f, 0f, paint)
        layerBm.recycle()
    }

    private fun createShadowBitmap(bm: Bitmap): Bitmap {
        val imgWidth = bm.width
        val imgHeight = bm.height
        val shadowScale = 1.3f // 阴影bitmap与原图尺寸的比例

        //1.取得阴影bitmap，要比原图大一些
        val shadowBitmapWidth = (imgWidth * shadowScale).toInt()
        val shadowBitmapHeight = (imgHeight * shadowScale).toInt()
        val shadowBitmap = Bitmap.createBitmap(shadowBitmapWidth, shadowBitmapHeight, Bitmap.Config.ALPHA_8)

        //2.取得图像阴影半径（和显示的大小正相关）
        val drawImageSize = Size(imgWidth, imgHeight)
        val shadowRadius = imageObject.getComputedShadowRadius(drawImageSize)

        //3.计算位图矩阵（只需要一次）
        val matrix = Matrix()
        val fromRect = RectF()
        val fromRectLeft = 0f
        val fromRectTop = 0f
        val fromRectRight = bm.width.toFloat()
        val fromRectBottom = bm.height.toFloat()
        fromRect.set(fromRectLeft, fromRectTop, fromRectRight, fromRectBottom)
        // Mapping the rectangle onto itself gives an identity transform, so the image is drawn
        // unscaled at the mask's top-left corner.
        matrix.setRectToRect(fromRect, fromRect, Matrix.ScaleToFit.CENTER)

        //4.从原图里裁出阴影范围，min 8bit
        val usedMatrix = Matrix(matrix)
        val shadowCanvas = Canvas(shadowBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        //不知道此参数为何？在周边绘制出的图形都是没有颜色的。
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        // On the fresh transparent mask SRC_OUT keeps the source wherever the destination alpha is
        // zero, so this copies the image's alpha channel into the 8-bit bitmap.
        shadowCanvas.drawBitmap(bm, usedMatrix, paint)

        //5.取得单色模糊化的阴影色
        //5.1 设置BlurMaskFilter和阴影色
        val filter =
            BlurMaskFilter(shadowRadius.toFloat(), BlurMaskFilter.Blur.NORMAL)
        paint.reset()
        paint.isAntiAlias = true
        paint.color = imageObject.shadowColor
        paint.maskFilter = filter
        paint.isFilterBitmap = true
        //5.2 生成bh大小的bitmap，32bit
        val shadowColorBitmap = Bitmap.createBitmap(shadowBitmapWidth, shadowBitmapHeight, Bitmap.Config.ARGB_8888)
        val colorCanvas = Canvas(shadowColorBitmap)
        //5.3 居中绘制内容，放大边框影子之后，直接绘制会内容偏差。
        val backgroundLeft = (shadowColorBitmap.width - imgWidth) / 2f
        val backgroundTop = (shadowColorBitmap.height - imgHeight) / 2f
        // Drawing an ALPHA_8 bitmap fills its coverage with the paint colour, blurred here by the
        // mask filter. The offset centres the silhouette, which sits at the mask's top-left
        // corner, inside the larger colour bitmap.
        colorCanvas.drawBitmap(shadowBitmap, backgroundLeft, backgroundTop, paint)
        //5.4 回收shadowBh
        shadowBitmap.recycle()
        return shadowColorBitmap
    }

    @Throws(IOException::class)
    private fun getScaledBitmap(canvasWidth: Int): Bitmap? {
        var resultBitmap : Bitmap? = null

        // 图层素材所在文件的url
        val imgUri = imageObject.getObjectImageUri(context)
        // A missing URI is reported as an IOException for the caller to handle.
        if (imgUri == null) {
            throw IOException("Can not create sub dir: NickImages")
        }

        //2.取得源图尺寸
        val sourceBitmapSize : Size = MyBitmapController.getImageSize(context, imgUri)
        // A zero dimension returns null, which draw treats as nothing to draw.
        if (sourceBitmapSize.width == 0 || sourceBitmapSize.height == 0) {
            return resultBitmap
        }
        //3.图像放大绘制时
        //3.1 取得显示位图宽度*放大比例
        val scaleUp = (canvasWidth * (imageObject.size * 0.01f))
        //3.2 显示高度
        val scaleUpHeight = (sourceBitmapSize.height * (scaleUp / sourceBitmapSize.width))
        //3.3 利用显示的尺寸创建位图
        val drawBitmapSize = Size(scaleUp.toInt(), scaleUpHeight.toInt())
        // Example: canvas width 1000 at size 40 gives 400 px wide; an 800×600 source keeps its
        // ratio at 300 px high. Both values are truncated to whole pixels.
        resultBitmap = MyBitmapController.getResizedAndOrientedBitmap(context, sourceBitmapSize, drawBitmapSize, imgUri)

        return resultBitmap
    }

}
