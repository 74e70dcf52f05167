/*
 * A text element whose shown string depends on its type: a profile setting, its own body, the
 * current date formatted with body as the pattern, or a watermark label. Drawing and height
 * measurement each create a new TextObjectDrawer for this object. The defaults set here override
 * the base class type and give the text a stroke.
 */
package com.landenor.smingpicmaker.nick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.drawer2.TextObjectDrawer
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.util.MySettings

class TextObject : NickObject() {
    var body: String? = null
    var fontFamily: String
    var textColor: Int
    var drawStroke: Boolean
    var strokeWidth: Int
    var strokeColor: Int

    override fun getDisplayTitle(context: Context): String? {
        // TYPE_TEXT_IP and any type not listed return an empty string.
        when (type) {
            TYPE_TEXT_PROFILE -> return MySettings.getProfileText(context)
            TYPE_TEXT_PLAIN -> return body
            TYPE_TEXT_DATE -> return getDateString(body)
            TYPE_TEXT_IP -> return ""
            TYPE_WATERMARK -> return context.getString(R.string.label_watermark)
        }
        return ""
    }

    private fun getDateString(dateFormat: String?): String {
        // A null body falls back to the "yyyyMMdd" pattern.
        return C.getFormattedCurrentDateTime(if (dateFormat != null) dateFormat else "yyyyMMdd")
    }

    override fun draw(context: Context, canvas: Canvas) {
        TextObjectDrawer(context, this).draw(canvas)
    }

    override fun getHeightInCanvas(context: Context, canvasSize: Size): Float {
        return TextObjectDrawer(
            context, this
        )
            .getRequireHeightInCanvas(canvasSize)
    }

    override fun toString(): String {
        return """
    ${super.toString()}
    object id: $objId
    type: $typeText
    text: $body
    nick size: $size
    """.trimIndent()
    }

    init {
        // Runs after the NickObject init, so every new instance starts as plain text until a
        // creator sets another type.
        type = TYPE_TEXT_PLAIN
        body = null
        fontFamily = "BMJUA_ttf.otf"
        textColor = Color.rgb(255, 219, 219)

        drawStroke = true
        strokeWidth = 50
        strokeColor = Color.rgb(255, 146, 183)
    }
}
