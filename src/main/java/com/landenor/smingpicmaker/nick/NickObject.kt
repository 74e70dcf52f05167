/*
 * Models a drawable element of a composition: position, size, alpha, z-order, selection and shadow
 * settings, plus a numeric type code from the companion constants. Subclasses supply drawing,
 * height measurement and a display title. The shared helpers turn shadow settings centred on 50
 * into pixel values scaled by an object's short side. drawAsFull temporarily rewrites size,
 * position and possibly alpha, calls the subclass draw, then restores the saved values, so nothing
 * else should change this object during that call.
 */
package com.landenor.smingpicmaker.nick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.landenor.smingpicmaker.type.Point
import com.landenor.smingpicmaker.type.Size
import java.io.IOException
import java.io.Serializable

abstract class NickObject : Serializable {
    var objId: Int
    abstract fun draw(context: Context, canvas: Canvas)
    @Throws(IOException::class)
    abstract fun getHeightInCanvas(context: Context, canvasSize: Size): Float
    abstract fun getDisplayTitle(context: Context): String?
    var zOrder: Int
    var size: Int
    var alpha: Int
    var isSelected: Boolean
    var point: Point
    var drawShadow: Boolean
    var shadowRadius: Int
    var shadowColor: Int
    var shadowDx: Int
    var shadowDy: Int
    var type = 0

    val drawShadowInt: Int
        get() = if (drawShadow) 1 else 0

    /**
     * Only 1 turns the shadow on; any other value, such as 2 or -1, turns it off, the reverse of
     * drawShadowInt.
     */
    fun setDrawShadow(value: Int) {
        drawShadow = value == 1
    }

    /**
     * Draws centred at 50,50 with drawSize truncated to Int and alpha left as is; point is mutated
     * in place, so the saved x and y are written back afterwards.
     */
    fun drawAsFull(context: Context, canvas: Canvas, drawSize: Float) {
        val original = size
        val originalX = point.x
        val originalY = point.y

        size = drawSize.toInt()
        point.x = 50
        point.y = 50
        draw(context, canvas)

        size = original
        point.x = originalX
        point.y = originalY
    }

    open fun getComputedShadowRadius(objectSize: Size): Int {
        // Scales by 0.17 of the short side: shortSizeValue 200 and shadowRadius 15 give
        // 200*0.17*0.3 = 10.2, truncated to 10; a result of 0 becomes 1.
        val radius: Int = (objectSize.shortSizeValue * 0.17f * (shadowRadius / 50.0f)).toInt()

        return if (radius == 0) 1 else radius;
    }

    open fun getComputedShadowDx(objectSize: Size): Float {
        // A setting of 50 gives no offset, while 0 and 100 give minus and plus 0.17 of the short
        // side; shortSizeValue 200 with shadowDx 75 gives 17.
        return objectSize.shortSizeValue * 0.17f * ((shadowDx - 50.0f) / 50.0f)
    }

    open fun getComputedShadowDy(objectSize: Size): Float {
        // Same mapping as the horizontal offset, applied to shadowDy.
        return objectSize.shortSizeValue * 0.17f * ((shadowDy - 50.0f) / 50.0f)
    }

    fun drawAsFull(context: Context, canvas: Canvas) {
        val size = this.size
        val x = point.x
        val y = point.y
        val alpha = this.alpha

        // Fixed preview values of size 95, centre position and alpha 100, all restored once draw
        // returns.
        this.size = 95
        point.x = 50
        point.y = 50
        this.alpha = 100
        draw(context, canvas)

        this.size = size
        point.x = x
        point.y = y
        this.alpha = alpha
    }

    val isWatermarkObject: Boolean
        get() = type == TYPE_WATERMARK
    val isProfileObject: Boolean
        get() = type == TYPE_TEXT_PROFILE

    val isImageTypeObject: Boolean
        get() = type == TYPE_IMAGE_PLAIN || type == TYPE_IMAGE_FINGER

    val typeText: String
        get() {
            return when (type) {
                TYPE_TEXT_PLAIN -> "TYPE_TEXT_PLAIN"
                TYPE_TEXT_DATE -> "TYPE_TEXT_DATE"
                TYPE_TEXT_PROFILE -> "TYPE_TEXT_PROFILE"
                TYPE_TEXT_IP -> "TYPE_TEXT_IP"
                TYPE_WATERMARK -> "TYPE_WATERMARK"
                TYPE_IMAGE_PLAIN -> "TYPE_IMAGE_PLAIN"
                TYPE_IMAGE_FINGER -> "TYPE_IMAGE_FINGER"
                else -> "TYPE_UNKNOWN"
            }
        }

    companion object {
        const val TYPE_TEXT_PLAIN = 0
        const val TYPE_TEXT_DATE = 1
        const val TYPE_TEXT_PROFILE = 2
        const val TYPE_TEXT_IP = 3
        const val TYPE_WATERMARK = 99
        const val TYPE_IMAGE_PLAIN = 100
        const val TYPE_IMAGE_FINGER = 101
        const val TYPE_UNKNOWN = -1
    }

    init {
        objId = -1
        zOrder = 0
        size = 50
        alpha = 100
        isSelected = false
        point = Point(50, 50)

        drawShadow = false
        shadowColor = Color.BLACK
        shadowRadius = 15
        shadowDx = 50
        shadowDy = 50
    }
}
