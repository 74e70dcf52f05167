/*
 * Renders a NickObject into a bitmap sized from a bounding rectangle, places it inside that
 * rectangle and lets the user drag it. setNickObject must run before the other public methods or
 * any touch, because it sets the object, the bound rect, the view size and the padding that the
 * others read through !!. calculateViewSize and getPadSize write padX, padY and contentRect.
 * Drawing, positioning and touch handling all read that shared state. A drag is clamped to the
 * bound rect, snapped to flipSize columns and reported to the listener as percentages.
 */
package com.landenor.smingpicmaker.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.make_nick.ObjectViewChangedListener
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.type.Point
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.type.SizeF
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MySettings

class NickObjectView : AppCompatImageView, View.OnTouchListener {
	/**
	 * Padding to add around the content, and whether it was capped by the movable area, which
	 * triggers an extra draw.
	 */
	private class PadResult {
		var padX: Float = 0.0f
		var padY: Float = 0.0f
		var needRedraw: Boolean = false
	}

	/**
	 * Movable area set by setMovableAreaSize; getPadSize caps the padded size to it. Zero until
	 * set.
	 */
	private var deviceWidth: Int = 0
	private var deviceHeight: Int = 0

	/**
	 * Offset from the raw touch point to the view position, taken on ACTION_DOWN so the grab point
	 * stays under the finger while dragging.
	 */
	private var xCoOrdinate: Float = 0f
	private var yCoOrdinate: Float = 0f

	/**
	 * Total padding per axis; half sits on each side of the content, so view position is content
	 * position minus pad/2.
	 */
	private var padX: Float = 0f
	private var padY: Float = 0f

	/**
	 * Number of equal columns that dragging snaps to, giving flipSize - 1 interior snap lines.
	 */
	private var flipSize = 0

	private var nickObject: NickObject? = null
	private var boundRect: Rect? = null
	private var objectViewChangedListener: ObjectViewChangedListener? = null
	/**
	 * Content area in view coordinates; a touch that starts outside it is not handled.
	 */
	private var contentRect: RectF? = null

	private var viewSize: SizeF? = null

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	fun setMovableAreaSize(width: Int, height: Int) {
		deviceWidth = width
		deviceHeight = height
	}

	fun setBoundRect(rect: Rect) {
		this.boundRect = rect
	}

	fun setObjectViewChangedListener(listener: ObjectViewChangedListener) {
		this.objectViewChangedListener = listener
	}

	fun setNickObject(boundRect: Rect, nickObject: NickObject) {
		this.nickObject = nickObject
		this.boundRect = boundRect
		this.flipSize = MySettings.getFlipSize(context)

		// A size failure is rethrown with the object, bound rect and flipSize in the message.
		viewSize = try {
			calculateViewSize(nickObject, Size(boundRect.width(), boundRect.height()))
		} catch (e: RuntimeException) {
			val message = (e.localizedMessage ?: "unknown error.") +
					"\nnickObject: $nickObject" +
					"\nboundRect(left, top - right, bottom): $boundRect" +
					"\nflipSize: $flipSize" +
					"\n"
			throw RuntimeException(message)
		}
		// Must follow calculateViewSize, which sets the padX and padY read here.
		adjustViewPoint(boundRect, nickObject, viewSize!!)

		layoutParams = RelativeLayout.LayoutParams(
			viewSize!!.width.toInt(),
			viewSize!!.height.toInt()
		)

		// Zero, negative or NaN sizes throw here, before drawObject builds a bitmap from them.
		if (viewSize!!.width <= 0 || viewSize!!.height <= 0 ||
			java.lang.Float.isNaN(viewSize!!.width) || java.lang.Float.isNaN(viewSize!!.height)
		) {
			val message = "Wrong viewSize!" +
					"\nnickObject: $nickObject" +
					"\nboundRect(left, top - right, bottom): $boundRect" +
					"\nflipSize: $flipSize" +
					"\nviewSize: $viewSize" +
					"\n"
			throw RuntimeException(message)
		}
		drawObject(viewSize!!)
	}

	//
	// positions
	//

	override fun onTouchEvent(event: MotionEvent): Boolean {
		// Returning false for a down on the padding lets the touch reach views beneath.
		if (event.action == MotionEvent.ACTION_DOWN && !contentRect!!.contains(event.x, event.y)) {
			return false
		}
		// Only single-pointer gestures move the view; multi-touch is consumed but ignored.
		if (event.pointerCount == 1) {
			onTouch(this, event)
		}
		return true
	}

	private fun getContentViewRect(width: Float, height: Float): RectF {
		val contentSize = getContentViewSize(SizeF(width, height))
		return RectF().apply {
			top = padY / 2
			left = padX / 2
			bottom = top + contentSize.height
			right = left + contentSize.width
		}
	}

	/**
	 * drawing
	 */

	private fun drawObject(viewSize: SizeF) {
		val bm = Bitmap.createBitmap(viewSize.width.toInt(), viewSize.height.toInt(), Bitmap.Config.ARGB_8888)
		val cv = Canvas(bm)

		// Content width as a percentage of view width; with an uncapped pad the view is 1.4 times
		// the content, giving about 71.4.
		val fontSize = getContentViewSize(viewSize).width / viewSize.width * 100.0f
		nickObject!!.drawAsFull(context, cv, fontSize)

		setImageBitmap(bm)
	}

	private fun adjustViewPoint(boundRect: Rect, nickObject: NickObject, viewSize: SizeF) {
		val contentSize = getContentViewSize(viewSize)
		val contentWidth = contentSize.width
		val contentHeight = contentSize.height

		// point.x is a percentage of the free space. For example, with left 0, width 1000, content
		// 200 and point.x 50, xx is 400.
		val xx = boundRect.left + (boundRect.width() - contentWidth) * (nickObject.point.x * 0.01f)
		val yy = boundRect.top + (boundRect.height() - contentHeight) * (nickObject.point.y * 0.01f)

		// Shifting by half the pad puts the content, not the padded view, at xx.
		val adjX = xx - padX / 2
		val adjY = yy - padY / 2
		x = adjX
		y = adjY
	}

	private fun calculateViewSize(nickObject: NickObject, canvasSize: Size): SizeF {
		//
		// viewFontWidth
		//

		val viewFontSize = canvasSize.width * (nickObject.size * 0.01f)
		// If measuring fails, the exception is logged and a quarter of the canvas height is used.
		val nickObjectHeight: Float = try {
			nickObject.getHeightInCanvas(context, canvasSize)
		} catch (e: Exception) {
			CommonUtil.writeException(e)
			canvasSize.height * 0.25f
		}

		var viewFontWidth = viewFontSize
		var viewHeight = nickObjectHeight

		// Too tall: scale width by canvasHeight/height to keep proportions; width 300 and height
		// 1200 on an 800 canvas become 200 by 800.
		if (viewHeight > canvasSize.height) {
			viewFontWidth = viewFontSize / viewHeight
			viewHeight = canvasSize.height.toFloat()
			viewFontWidth *= viewHeight
		}

		val result = getPadSize(SizeF(viewFontWidth, viewHeight))
		padX = result.padX
		padY = result.padY

		viewHeight += padY
		viewFontWidth += padX

		contentRect = getContentViewRect(viewFontWidth, viewHeight)
		// When the pad was capped, the object is drawn here at the padded size; setNickObject
		// draws again afterwards.
		if (result.needRedraw) {
			drawObject(SizeF(viewFontWidth, viewHeight))
		}

		return SizeF(viewFontWidth, viewHeight)
	}

	@SuppressLint("ClickableViewAccessibility", "DrawAllocation")
	override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
		if (motionEvent.action == MotionEvent.ACTION_DOWN) {
			xCoOrdinate = view.x - motionEvent.rawX
			yCoOrdinate = view.y - motionEvent.rawY
			objectViewChangedListener!!.onViewSelected(nickObject!!)
		} else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
			val newX = motionEvent.rawX + xCoOrdinate
			val newY = motionEvent.rawY + yCoOrdinate

			// Limits let half the padding overhang the bound rect, so the content edges can reach
			// its edges.
			val boundaryX1 = boundRect!!.left.toFloat() - padX / 2
			val boundaryX2 = boundRect!!.right.toFloat() - view.width + padX / 2
			val boundaryY1 = boundRect!!.top.toFloat() - padY / 2
			val boundaryY2 = boundRect!!.bottom.toFloat() - view.height + padY / 2

			val confinedX = C.boundaryCheck(boundaryX1, boundaryX2, newX)
			val confinedY = C.boundaryCheck(boundaryY1, boundaryY2, newY)

			// Snap lines sit at left + k*width/flipSize; the view centres on a line when within
			// MAGNETIC_WIDTH. A bound of 0..900 with flipSize 3 and view width 100 gives targets
			// 250 and 550.
			val magneticWidth = boundRect!!.width().toFloat() / flipSize
			var nextMagneticPoint = boundRect!!.left.toFloat()
			var finalX = confinedX
			for (i in 0 until flipSize - 1) {
				nextMagneticPoint += magneticWidth
				val bi = nextMagneticPoint - view.width / 2f
				if (finalX > bi - MAGNETIC_WIDTH && finalX < bi + MAGNETIC_WIDTH) {
					finalX = bi
				}
			}

			// A zero-duration animation moves the view at once.
			view.animate().x(finalX).y(confinedY).setDuration(0).start()

			// report the new position as a percentage of the movable area
			val currentContentWidth = view.width - padX
			val currentContentHeight = view.height - padY
			// Inverse of adjustViewPoint: the ratio is 0 at the left limit and 1 at the right.
			val xRatio = (finalX - boundaryX1) / (boundRect!!.width() - currentContentWidth)
			val yRatio = (confinedY - boundaryY1) / (boundRect!!.height() - currentContentHeight)

			val fontXPoint = 100f * xRatio
			val fontYPoint = 100f * yRatio

			// Percentages are truncated to Int.
			objectViewChangedListener!!.onViewPositionChanged(nickObject!!, Point(fontXPoint.toInt(), fontYPoint.toInt()))
		}
		return true
	}

	/**
	 * Redraws at the stored size, for example after the object's content changes.
	 */
	fun redraw() {
		drawObject(viewSize!!)
	}

	/**
	 * Repositions from the object's current point without resizing.
	 */
	fun updateViewPosition() {
		adjustViewPoint(boundRect!!, nickObject!!, viewSize!!)
	}

	/**
	 * Recomputes size, padding and contentRect, then position, then layout size.
	 */
	fun updateViewSize() {
		viewSize = calculateViewSize(nickObject!!, Size(boundRect!!.width(), boundRect!!.height()))
		adjustViewPoint(boundRect!!, nickObject!!, viewSize!!)

		val params = (layoutParams as RelativeLayout.LayoutParams).apply {
			width = viewSize!!.width.toInt()
			height = viewSize!!.height.toInt()
		}
		layoutParams = params
	}

	//
	// utils
	//

	private fun getPadSize(viewSize: SizeF): PadResult {
		// Padding is 40% of the content per axis; 200x100 content gets 80x40 pad and a 280x140
		// view.
		val HEIGHT_EXTEND_FIXED_POINT = 1.4f
		val WIDTH_EXTEND_FIXED_POINT = 1.4f

		val result = PadResult()
		// padY
		val fixHeight = viewSize.height * HEIGHT_EXTEND_FIXED_POINT
		result.padY = fixHeight - viewSize.height
		val fixWidth = viewSize.width * WIDTH_EXTEND_FIXED_POINT
		result.padX = fixWidth - viewSize.width

		// When capped, padX becomes deviceWidth - width, so the view is exactly deviceWidth wide;
		// width 200 with deviceWidth 250 gives padX 50.
		if (fixWidth > deviceWidth) {
			result.padX = fixWidth - (fixWidth - deviceWidth) - viewSize.width
			result.needRedraw = true
		}

		if (fixHeight > deviceHeight) {
			result.padY = fixHeight - (fixHeight - deviceHeight) - viewSize.height
			result.needRedraw = true
		}
		return result
	}

	private fun getContentViewSize(viewSize: SizeF): SizeF {
		val contentWidth = viewSize.width - padX
		val contentHeight = viewSize.height - padY
		return SizeF(contentWidth, contentHeight)
	}

	companion object {
		/**
		 * Snap distance in pixels on either side of a snap target.
		 */
		private const val MAGNETIC_WIDTH = 20
	}
}
