/*
 * Fills a rectangle on a Canvas in one solid color. Both public overloads convert their input to a
 * RectF and share one private draw method, which builds a new FILL Paint on every call.
 */
package com.landenor.smingpicmaker.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

object MyDrawerUtil {
    fun drawFillRect(canvas: Canvas, rect: Rect, color: Int) {
        drawFillRect(canvas, RectF(rect), color)
    }

    private fun drawFillRect(canvas: Canvas, rect: RectF, color: Int) {
        val paint = getFillPaint(color)

        canvas.drawRect(rect, paint)
    }

    fun drawFillRect(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, color: Int) {
        drawFillRect(canvas, RectF(left, top, right, bottom), color)
    }

    private fun getFillPaint(color: Int): Paint {
        val paint = Paint()
        paint.color = color
        paint.style = Paint.Style.FILL

        return paint
    }
}
