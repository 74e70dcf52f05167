/*
 * A touch gesture builds currentPath, which onDraw paints live over the image; on release the path
 * is saved with a copy of the paint, and redraw repaints every saved stroke onto the bitmap.
 * Setters change only the shared paint, so color, width and filter affect the next stroke, never
 * saved ones. onSizeChanged makes a fresh bitmap on each resize and replays the strokes onto it at
 * their original pixel coordinates.
 */
package com.landenor.smingpicmaker.make_nick

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.EmbossMaskFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max

/**
 * 손가락으로 그리는 이미지뷰. 획마다 경로와 페인트를 기억해 되돌리기(undo)와 지우기를 하고, 그림은
 * 뷰 크기의 투명 비트맵(drawable)에 그린다.
 */
class FingerPaintImageView : AppCompatImageView {
    private class Stroke(val path: Path, val paint: Paint)

    private val strokes = ArrayList<Stroke>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private var currentPath: Path? = null
    private var lastX = 0f
    private var lastY = 0f
    private var touchTolerance = DEFAULT_TOUCH_TOLERANCE.toFloat()
    private var bitmap: Bitmap? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setStrokeWidth(DEFAULT_STROKE_WIDTH)
    }

    val strokeColor: Int
        get() = paint.color

    /** 그린 획이 하나라도 있으면 true. */
    val isModified: Boolean
        get() = strokes.isNotEmpty()

    /** 모든 획(굵기와 번짐 포함)을 감싸는 사각형(drawable의 픽셀 기준). 획이 없으면 빈 사각형. */
    val boundedRect: Rect
        get() {
            val result = Rect()
            val bounds = RectF()
            for (stroke in strokes) {
                stroke.path.computeBounds(bounds, true)
                // Half the stroke width plus the blur radius, rounded up, is added on every side
                // whatever filter the stroke used; e.g. a 24px stroke gives ceil(12 + 8) = 20px.
                val margin = ceil(stroke.paint.strokeWidth / 2 + BLUR_RADIUS).toInt()
                // Bounds are truncated by toInt before the margin; Rect.union takes the first
                // rectangle as is while result is empty, then grows to cover each next one.
                result.union(Rect(bounds.left.toInt() - margin, bounds.top.toInt() - margin,
                        bounds.right.toInt() + margin, bounds.bottom.toInt() + margin))
            }
            return result
        }

    fun setStrokeColor(color: Int) {
        paint.color = color
    }

    /** progress(dp)를 선 굵기로 쓴다. 0은 1로 올린다. */
    fun setStrokeWidth(progress: Int) {
        // e.g. progress 12 at density 2.0 gives 24px, and progress 0 at density 3.0 gives 3px.
        paint.strokeWidth = max(progress, 1) * resources.displayMetrics.density
    }

    /** 손가락이 이 거리(px) 이상 움직여야 선을 잇는다. */
    fun setTouchTolerance(progress: Int) {
        touchTolerance = progress.toFloat()
    }

    fun normal() {
        paint.maskFilter = null
    }

    fun emboss() {
        paint.maskFilter = EmbossMaskFilter(floatArrayOf(1f, 1f, 1f), 0.4f, 6f, 3.5f)
    }

    fun blur() {
        paint.maskFilter = BlurMaskFilter(BLUR_RADIUS, BlurMaskFilter.Blur.NORMAL)
    }

    fun undo() {
        if (strokes.isEmpty()) return
        strokes.removeAt(strokes.size - 1)
        redraw()
    }

    fun clear() {
        strokes.clear()
        redraw()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmap.createBitmap rejects a zero width or height, so a collapsed view keeps its old
        // bitmap.
        if (w <= 0 || h <= 0) return
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        setImageBitmap(bitmap)
        redraw()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        currentPath?.let { canvas.drawPath(it, paint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                currentPath = Path().apply { moveTo(x, y) }
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                val path = currentPath ?: return true
                // Points closer than touchTolerance on both axes are skipped; with the default 4,
                // a move from (0,0) to (3,3) is ignored and lastX/lastY stay put.
                if (abs(x - lastX) >= touchTolerance || abs(y - lastY) >= touchTolerance) {
                    // The last kept point is the control point and the midpoint the end, which
                    // smooths the line; from (0,0) to (10,0) this adds quadTo(0,0, 5,0).
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                    lastX = x
                    lastY = y
                }
            }
            MotionEvent.ACTION_UP -> {
                val path = currentPath ?: return true
                path.lineTo(lastX, lastY)
                // The paint is copied so later color, width or filter changes leave this stroke as
                // drawn.
                strokes.add(Stroke(path, Paint(paint)))
                currentPath = null
                redraw()
            }
            MotionEvent.ACTION_CANCEL -> currentPath = null
        }
        // The view is always invalidated and the event always consumed, so it keeps getting the
        // rest of the gesture after ACTION_DOWN.
        invalidate()
        return true
    }

    private fun redraw() {
        // Before the first onSizeChanged there is no bitmap, so nothing is painted yet.
        val target = bitmap ?: return
        target.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(target)
        for (stroke in strokes) {
            canvas.drawPath(stroke.path, stroke.paint)
        }
        invalidate()
    }

    companion object {
        private const val DEFAULT_STROKE_WIDTH = 12
        private const val DEFAULT_TOUCH_TOLERANCE = 4
        private const val BLUR_RADIUS = 8f
    }
}
