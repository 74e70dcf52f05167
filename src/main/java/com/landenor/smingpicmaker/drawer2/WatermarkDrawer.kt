/*
 * Tiles a watermark string, optionally followed by the current date, across the whole canvas,
 * rotating each copy about its own centre. draw builds the text, derives one paint and the size of
 * an unrotated text box, then walks rows top to bottom and copies left to right. Copies are spaced
 * by the box size plus percentage gaps, and each row's start is shifted by an accumulated twist.
 */
package com.landenor.smingpicmaker.drawer2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.drawer.MyTextDrawerUtil
import com.landenor.smingpicmaker.nick.NickWatermark
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.type.SizeF

class WatermarkDrawer(private val context: Context) {

    fun draw(canvas: Canvas, watermark: NickWatermark) {
        var watermarkText: String = watermark.body
        if (watermark.addDate) {
            val strDate = C.getFormattedCurrentDateTime(watermark.dateFormat)
            watermarkText = "$watermarkText $strDate"
        }
        val canvasSize = Size(canvas.width, canvas.height)
        val textPaint = getTextPaint(canvasSize, watermark, watermarkText)
        // 回転していない状態のテキストの塗寸法を取得
        val textRectSize = getTextRectSizeInCanvas(canvasSize, watermark, watermarkText)
        // Maps rotation so that 90 draws horizontally (angle 0); a rotation of 45 gives 45, and 0
        // gives 90.
        val angle = (watermark.rotation - 90) * -1
        val textPoint = PointF(0f, 0f)
        // Canvas上の縦方向に
        var twistOffset = 0
        // textPoint.y is the baseline, and rows continue until it passes the canvas height plus
        // one box height.
        while (textPoint.y < (canvasSize.height + textRectSize.height)) {
            // Canvas上の横方向に
            while (textPoint.x < canvasSize.width) {
                canvas.save()
                // テキストを指定角度回転
                canvas.rotate(
                    angle.toFloat(),
                    textPoint.x + textRectSize.width / 2,
                    textPoint.y + textRectSize.height / 2
                )
                canvas.drawText(watermarkText, textPoint.x, textPoint.y, textPaint)
                // 回転情報をリセット
                canvas.restore()
                // 描画位置をx方向に移動
                textPoint.x = textPoint.x + textRectSize.width
                // The horizontal gap is distance.x percent of the box width; width 200 and
                // distance 50 advance each copy by 200 + 100 = 300.
                textPoint.x += (textRectSize.width * watermark.distance.x * 0.01f)
            }
            // 描画位置をy方向に移動
            textPoint.y = textPoint.y + textRectSize.height
            textPoint.y += (textRectSize.height * watermark.distance.y * 0.01f)
            // ずれを加えながら、描画を開始するx方向の位置を更新
            twistOffset = (twistOffset + (textRectSize.width * watermark.twist * 0.01f)).toInt()
            textPoint.x = twistOffset.toFloat()
            // Steps back by whole column pitches until x is at or left of 0, so every row starts
            // at or before the left edge and keeps its offset pattern. With zero twist the loop
            // does not run.
            while (textPoint.x > 0) {
                textPoint.x -= textRectSize.width
                textPoint.x -= (textRectSize.width * watermark.distance.x * 0.01f)
            }
        } // while
    }

    private fun getTextPaint(canvasSize: Size, watermark: NickWatermark, watermarkText: String): Paint {
        val font = C.getTypefaceFromFontName(context, watermark.fontFamily)
        // The font is fitted to size × 0.5% of the canvas width, so a size of 100 makes the text
        // span half the canvas.
        val fontSize = MyTextDrawerUtil.getProperTextSizeByWidth(
            font, canvasSize.width * watermark.size * 0.005f,
            watermarkText
        )
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = watermark.textColor
        textPaint.textSize = fontSize
        textPaint.typeface = font
        // Alpha is treated as a percentage scaled to 0–255.
        textPaint.alpha = (watermark.alpha * 2.55f).toInt()
        return textPaint
    }

    private fun getTextRectSizeInCanvas(canvasSize: Size, watermark: NickWatermark, watermarkText: String): SizeF {
        // The box width repeats the width the font was fitted to rather than measuring the string.
        val textWidth = (canvasSize.width * (watermark.size * 0.005f)).toFloat()
        // Rebuilds the same paint that draw uses, in order to measure the text height.
        val textPaint = getTextPaint(canvasSize, watermark, watermarkText)
        val textHeight = MyTextDrawerUtil.getTotalHeight(textPaint, watermarkText)
        return SizeF(textWidth, textHeight)
    }
}
