/*
 * Holds the text, font, colour, size, alpha, rotation, distance, twist and date-format settings of
 * a watermark, and draws it on a canvas by handing itself to a new WatermarkDrawer on every call.
 */
package com.landenor.smingpicmaker.nick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.landenor.smingpicmaker.drawer2.WatermarkDrawer
import com.landenor.smingpicmaker.type.Point
import java.io.Serializable

class NickWatermark : Serializable {
    var addDate = false
    var body = ""
    var fontFamily = "default"
    var textColor = Color.GRAY
    var size = 40
    var alpha = 45
    var rotation = 110
    var distance: Point
    var twist = 35
    var dateFormat = "yyyyMMdd"


    fun draw(context: Context, canvas: Canvas) {
        val drawer = WatermarkDrawer(context)
        drawer.draw(canvas, this)
    }

    init {
        distance = Point(45, 180)
    }
}
