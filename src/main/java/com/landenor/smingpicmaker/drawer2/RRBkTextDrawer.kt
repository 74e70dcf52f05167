/*
 * Draws a pill-shaped background at a fixed position and size, then one line of bold text centred
 * in it. The rectangle and the background paint are fixed when the object is built. drawText fits
 * the font size to each string, paints the background first so the text sits on top, and places
 * the baseline from the measured text height.
 */
package com.landenor.smingpicmaker.drawer2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface

import com.landenor.smingpicmaker.drawer.MyTextDrawerUtil
import com.landenor.smingpicmaker.type.SizeF

class RRBkTextDrawer(
    private val drawPoint: PointF,
    private val rectSize: SizeF,
    private val colorTheme: Int
) {
    private val bkPaint = DecorationDrawer.getBkPaint(colorTheme, 230)
    /**
     * Upper bound for the font size: text is fitted to 76% of the rectangle width, which leaves
     * side margins; a width of 200 gives 152.
     */
    private val textSize = rectSize.width * TEXT_WIDTH_RATIO

    fun drawText(canvas: Canvas, text: String, needCorrection: Boolean) {
        companionDrawRoundRect(canvas, drawPoint, rectSize, bkPaint)
        val textPoint = PointF(
            drawPoint.x + rectSize.width / 2,
            drawPoint.y
        )
        val textPaint = getTextPaint(getTextSize(text))
        companionDrawText(canvas, text, textPoint, textPaint, rectSize.height, needCorrection)
    }

    private fun getTextPaint(textSize: Float): Paint {
        val textPaint = Paint()
        // Theme 1 gets black text, and any other value gets white.
        textPaint.color = if (colorTheme == 1) Color.BLACK else Color.WHITE
        textPaint.alpha = 230
        textPaint.textSize = textSize
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.DEFAULT_BOLD
        return textPaint
    }

    private fun getTextSize(text: String): Float {
        return MyTextDrawerUtil.getProperTextSize(Typeface.DEFAULT_BOLD, textSize, rectSize.height, text)
    }

    companion object {
        private const val TEXT_WIDTH_RATIO = 0.76f

        private fun companionDrawRoundRect(
            canvas: Canvas,
            drawPoint: PointF,
            rectSize: SizeF,
            bkPaint: Paint
        ) {
            val rect = RectF()
            rect.left = drawPoint.x
            rect.right = drawPoint.x + rectSize.width
            rect.top = drawPoint.y
            rect.bottom = drawPoint.y + rectSize.height
            // A corner radius of half the height makes both ends fully round; a height of 40 gives
            // a radius of 20.
            val rx = rectSize.height / 2
            val ry = rectSize.height / 2
            canvas.drawRoundRect(rect, rx, ry, bkPaint)
        }

        private fun companionDrawText(
            canvas: Canvas,
            text: String,
            drawPoint: PointF,
            textPaint: Paint,
            textAreaHeight: Float,
            needCorrection: Boolean
        ) {
            val totalHeight = MyTextDrawerUtil.getTotalHeight(textPaint, text)
            // The baseline sits half the text height below the area's vertical centre: top 100,
            // area height 40 and text height 20 give 100 + 20 + 10 = 130.
            var textY = drawPoint.y + textAreaHeight / 2 + totalHeight / 2
            // The optional correction lifts the baseline by 13% of the text height, so a text
            // height of 20 moves it up 2.6 pixels.
            if (needCorrection) textY -= totalHeight * 0.13f
            canvas.drawText(text, drawPoint.x, textY, textPaint)
        }
    }
}
