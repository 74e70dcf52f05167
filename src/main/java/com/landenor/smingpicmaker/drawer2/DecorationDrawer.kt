/*
 * Draws a decoration row along the bottom of a canvas. An optional circular profile picture sits
 * at the left, followed by a text box with today's date drawn by RRBkTextDrawer. At the right is
 * the app name, preceded by the app logo when the profile picture was drawn. Every size is a fixed
 * ratio of the canvas's long side, computed at construction, when the backdrop theme is also fixed
 * by sampling the bitmap. The setters only store flags and padding, so they must be called before
 * draw to take effect.
 */
package com.landenor.smingpicmaker.drawer2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.type.SizeF
import com.landenor.smingpicmaker.util.ProfileImageManager

/**
 * 需要实现的装饰内容包括：
 * 1.个人图像
 * 2.日期
 * 3.应用名字
 **/

class DecorationDrawer(
    private val context: Context,
    private val canvas: Canvas,
    bitmap: Bitmap,
    isMovieSming: Boolean
) {
    // 这几个值基于长边的值计算得到。
    // 在bitmap坐标系统中，图像个人图像的大小
    private val iconSize: Float
    // 可以理解为图标之间的距离或者图标离边缘的距离
    private val iconMargin: Float
    // 文字裱框与图标之间的边距
    private val textBkMargin: Float
    // 文字裱框的大小（宽）
    private val textBkSize: Float

    // 用于区别是白色主题还是黑色主题
    private val colorTheme : Int

    // 底边距
    private var bottomPadding: Float = 0.0f

    // 个人信息显示开关
    private var isDrawProfile : Boolean = false
    private var isDrawDate : Boolean = false
    private var isDrawLogo : Boolean = false

    private val canvasSize: Size

    /**
     * Example: a 1000×2000 canvas has long side 2000, giving iconSize 80, iconMargin and
     * textBkMargin 32, and textBkSize 280. Sampling is skipped when the date box is at least as
     * wide as the canvas. Otherwise it runs here, while isDrawProfile is still false, so the
     * sampled area is always the one without the profile offset.
     */
    init{
        canvasSize = Size(canvas.width, canvas.height)
        iconSize = canvasSize.longSideValue * ICON_SIZE_RATIO
        iconMargin = iconSize * ICON_MARGIN_RATIO
        textBkMargin = iconSize * TEXT_BK_MARGIN_RATIO
        textBkSize = canvasSize.longSideValue * TEXT_BK_SIZE_RATIO

        // 如果是视频艾特的，一定是深色主题
        colorTheme =
            if(textBkSize >= canvasSize.width || isMovieSming){
                DecorationDrawer.COLOR_THEME_DARK
            }
            else
                getColorTheme(bitmap)
    }

    fun setDrawProfile(isDraw: Boolean){
        isDrawProfile = isDraw
    }
    fun setDrawDate(isDraw: Boolean){
        isDrawDate = isDraw
    }
    fun setDrawLogo(isDraw: Boolean){
        isDrawLogo = isDraw
    }
    fun setBottomPadding(padding:Float){
        bottomPadding = padding
    }

    fun draw(){
        var bkPaint: Paint
        // baseY is the top edge of the icon row: with height 2000, iconSize 80 and no padding it
        // is 2000 − 32 − 80 = 1888.
        var basePointX : Float = iconMargin// 第一个icon的X左边
        // icon的基线距离
        var baseY = canvasSize.height - iconMargin - iconSize - bottomPadding
        var bkAplha = 230 // 浅色主题透明度约0.9，深色主题约0.7
        if(colorTheme == COLOR_THEME_DARK) bkAplha = 179

        // 根据背景的主题来获取相应的颜色
        bkPaint = getBkPaint(colorTheme, bkAplha)
        var isLeftIconExist : Boolean = false

        // 1.个人头像
        if(isDrawProfile) {
            var iconPoint = PointF(basePointX, baseY)
            val profileImageBitmap =
                ProfileImageManager.getCircleProfileImageBitmap(context, iconSize)

            if (profileImageBitmap != null) {
                drawCircleBitmapWidthStroke(
                    canvas,
                    profileImageBitmap,
                    iconPoint,
                    iconSize,
                    bkPaint
                )
                profileImageBitmap.recycle()
                // Only a successfully loaded picture counts as a left icon, and that alone decides
                // the logo layout below.
                isLeftIconExist = true
            }
            // 为个人头像预留位置，需要偏移一下。
            basePointX += iconSize + textBkMargin
        }

        // 2.日期
        if(isDrawDate){
            val iconPoint = PointF(basePointX, baseY)
            val currentDateStr = C.getFormattedCurrentDateTime("yyyy-MM-dd")
            val drawer = RRBkTextDrawer(iconPoint, SizeF(textBkSize, iconSize), colorTheme)
            drawer.drawText(canvas, currentDateStr, false)
        }
        // 3.logo，位于右边
        if(isDrawLogo){
            // 如果左边存在icon，在右边绘制logo图标
            if(isLeftIconExist) {
                // With width 1000 the logo sits at x 888 and the name box moves to 888 − (32 +
                // 280) = 576; without a left icon the box starts at 1000 − 32 − 280 = 688.
                basePointX = canvasSize.width - iconMargin - iconSize//right align
                val appLogoBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.new_app_logo)
                var iconPoint = PointF(basePointX, baseY)
                if (appLogoBitmap != null){
                    // Scaled to the rounded icon size so the bitmap matches the circle drawn
                    // behind it.
                    val safeAppLogoBitmap = Bitmap.createScaledBitmap(appLogoBitmap, Math.round(iconSize), Math.round(iconSize), true)
                    drawCircleBitmapWidthStroke(canvas, safeAppLogoBitmap, iconPoint, iconSize, bkPaint)
                    safeAppLogoBitmap.recycle()
                }
                basePointX = basePointX - (textBkMargin + textBkSize)
            }
            // 如果左边没有icon，则把文字直接右对齐
            else
                basePointX = canvasSize.width - iconMargin - textBkSize
            val point = PointF(basePointX, baseY)
            val appName = context.getString(R.string.app_name)
            val drawer = RRBkTextDrawer(point, SizeF(textBkSize, iconSize), colorTheme)
            drawer.drawText(canvas, appName, true)
        }
    }

    /**
     * Samples six pixels of the date box area: its four corners inset by a tenth of iconSize, and
     * two points one third and two thirds across its vertical middle. The bitmap must cover those
     * coordinates, since getPixel throws for points outside it.
     */
    private fun getColorTheme(bitmap:Bitmap):Int{
        // 取日期底纹区域的6个点：4个角和2个中间点
        var pointF: PointF
        var x : Int
        var y : Int
        var pixel : Int
        var colorRed : Int
        var colorGreen : Int
        var colorBlue : Int
        var curLight : Boolean
        var lightCount = 0
        var darkCount = 0

        val currentIconBottoom = canvasSize.height - iconMargin - iconSize
        val marginOffset = iconSize * 0.1f
        var leftBasePointX = iconMargin
        // 左边的个人头像和日期的基准X
        if(isDrawProfile){
            leftBasePointX += iconSize + textBkMargin
        }
        val leftBasePoint = PointF(leftBasePointX + marginOffset, currentIconBottoom + marginOffset)
        val rightBasePoint = PointF(textBkSize + leftBasePointX - marginOffset, currentIconBottoom + marginOffset)
        val leftDownBasePoint = PointF(leftBasePoint.x, currentIconBottoom + iconSize - marginOffset)
        val rightDownBasePoint = PointF(rightBasePoint.x, currentIconBottoom + iconSize - marginOffset)
        val dateMiddleBasePoint = PointF(textBkSize * 0.3333f + leftBasePointX, iconSize * 0.5f + currentIconBottoom)
        val logoMiddleBasePoint = PointF(leftBasePointX + textBkSize * 0.6666f, currentIconBottoom + iconSize * 0.5f)
        val pointArray : Array<PointF> = arrayOf( leftBasePoint, rightBasePoint, leftDownBasePoint, rightDownBasePoint, dateMiddleBasePoint, logoMiddleBasePoint)
        for( i in pointArray.indices){
            pointF = pointArray[i]
            x = pointF.x.toInt()
            y = pointF.y.toInt()
            pixel = bitmap.getPixel(x, y)
            colorRed = Color.red(pixel)
            colorGreen = Color.green(pixel)
            // A pixel counts as bright only when all three channels are at least 215.
            colorBlue = Color.blue(pixel)
            // 根据3种颜色确定背景是亮色还是深色。
            curLight = if(colorRed < 215 || colorGreen < 215 || colorBlue < 215)
                false
            else
                true
            if(curLight)
                lightCount++
            else
                darkCount++
        }
        // 大多数
        return if(lightCount > darkCount)
            // Mostly bright samples give the dark backdrop and mostly dark ones the light
            // backdrop; a three-to-three tie gives the light one.
            DecorationDrawer.COLOR_THEME_DARK
        else
            DecorationDrawer.COLOR_THEME_LIGHT
    }

    companion object {
        // 图标尺寸与显示图像尺寸的比例
        private const val ICON_SIZE_RATIO: Float = 0.04f
        // 图标之间的距离的比例
        private const val ICON_MARGIN_RATIO: Float = 0.4f
        // 文字裱框与图标之间的边距的比例
        private const val TEXT_BK_MARGIN_RATIO: Float = 0.4f
        // 文字裱框的宽度与图像长边的比例
        private const val TEXT_BK_SIZE_RATIO: Float = 0.14f

        const val COLOR_THEME_LIGHT = 1
        private const val COLOR_THEME_DARK = 2

        /**
         * The light theme paints white and any other value a dark gray, both at the given alpha,
         * so the backdrop contrasts with the sampled area.
         */
        fun getBkPaint(colorTheme: Int, alpha:Int): Paint{
            var paint = Paint()
            paint.isAntiAlias = true
            if(colorTheme == COLOR_THEME_LIGHT)
                paint.color = Color.argb(alpha, 255, 255, 255)
            else
                paint.color = Color.argb(alpha, 77, 77, 77)

            return paint
        }

        /**
         * The circle is centred on the icon square with radius 0.6 times its size, leaving a ring
         * of 0.1 times the size around the icon, 8 px for an 80 px icon. The bitmap is drawn
         * unscaled from the square's top-left corner.
         */
        private fun drawCircleBitmapWidthStroke(canvas: Canvas, circleBitmap: Bitmap, drawPoint: PointF, bitmapSize:Float, bkPaint: Paint){
            // draw bk & stroke
            canvas.drawCircle(drawPoint.x + bitmapSize * 0.5f, drawPoint.y + bitmapSize * 0.5f, bitmapSize / 2.0f * 1.2f, bkPaint)
            // draw icon
            canvas.drawBitmap(circleBitmap, drawPoint.x, drawPoint.y, null)
        }
    }
}
