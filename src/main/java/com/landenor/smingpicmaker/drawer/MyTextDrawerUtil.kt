/*
 * Picks a font size at which multi-line text fits a target box. It first finds the widest line,
 * measured with the default typeface. It then scales a fresh paint's default size so that line
 * fills the target width, and again so the stacked line heights fill the target height. The
 * smaller of the two sizes is kept. Height is the sum of glyph bounds plus a gap of 0.2 times the
 * size between lines.
 */
package com.landenor.smingpicmaker.drawer

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface

object MyTextDrawerUtil {
    private const val MARGIN_RATIO: Float = 0.2F
    fun getProperTextSize(fontFamily:Typeface?, hopeWidth: Float, hopeHeight: Float, text: String): Float {
        //取得宽度最大的字符串（默认字体，以宽度400测算）
        val maxWidthStr: String = text.split("\n".toRegex())[findMaxWidthIdx(text)]

        //根据取得的宽度最大的字符串，取得适合的文字尺寸
        val properTextSizeByWidth = getProperTextSizeByWidth(fontFamily, hopeWidth, maxWidthStr)
        //根据当前文本串，取得适合的文字尺寸
        val properTextSizeByHeight = getProperTextSizeByHeight(fontFamily, hopeHeight, text)

        return Math.min(properTextSizeByWidth, properTextSizeByHeight)
    }
    fun getProperTextSizeByWidth(fontFamily: Typeface?, hopeWidth: Float, text: String): Float {
        var paint = Paint()

        paint.typeface = fontFamily
        val actualWidth = paint.measureText(text)

        // Width grows linearly with size, so text measuring 200 at the default size with hopeWidth
        // 400 yields twice the default size.
        return (hopeWidth / actualWidth) * paint.textSize
    }

    private fun getProperTextSizeByHeight(fontFamily:Typeface?, hopeHeight: Float, text: String): Float {
        val paint = Paint()
        var actualHeight: Float

        paint.typeface = fontFamily
        actualHeight = getTotalHeight(paint, text)

        return (hopeHeight / actualHeight) * paint.textSize
    }

    fun getTotalHeight(paint: Paint, text: String): Float {
        val strs: List<String> = text.split("\n".toRegex())
        var totalHeight = 0.0f
        val spaceHeight = paint.textSize * MARGIN_RATIO

        for (i in strs.indices) {
            val oneStr = strs[i]
            val mTextHeight = getProperHeight(paint, oneStr)
            totalHeight = totalHeight + mTextHeight + spaceHeight
        }
        totalHeight -= spaceHeight
        return totalHeight
    }

    private fun findMaxWidthIdx(text: String): Int {
        var maxWidth = Float.MAX_VALUE
        var rstIdx = 0

        // 按分行拆分
        val strs: List<String> = text.split("\n".toRegex())

        for (i in strs.indices) {
            val oneStr = strs[i]
            // The line needing the smallest size to fill width 400 is the widest, hence the
            // minimum search starting from Float.MAX_VALUE; on ties the first line wins.
            val curWidth = getProperTextSizeByWidth(Typeface.DEFAULT, 400.0F, oneStr)
            if (curWidth < maxWidth) {
                rstIdx = i
                maxWidth = curWidth
            }
        }
        return rstIdx
    }

    private fun getProperHeight(paint: Paint, text: String): Float {
        apply {
            val rect = Rect()
            paint.getTextBounds(text, 0, text.length, rect)
            return rect.height().toFloat()
        }
    }
}
