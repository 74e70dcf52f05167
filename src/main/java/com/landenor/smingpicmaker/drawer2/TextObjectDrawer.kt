/*
 * Renders one configurable text object onto a canvas, with an optional stroke outline, shadow and
 * overall opacity. The text is fixed text, a formatted current date-time or the profile text,
 * depending on its type. The text and typeface are resolved once at construction. draw fits a font
 * size, looks for a layout width at which the text stays on one line, then paints stroke and fill
 * into an offscreen bitmap that is composited with the object's alpha. getRequireHeightInCanvas
 * repeats the sizing steps without drawing and reports the height needed.
 */
package com.landenor.smingpicmaker.drawer2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.drawer.MyTextDrawerUtil
import com.landenor.smingpicmaker.nick.TextObject
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.util.MySettings

class TextObjectDrawer(private val context: Context, private val textObject: TextObject) {
    private val drawText: String?
    private val font: Typeface

    init {
        // Type 1 treats body as a date pattern and falls back to yyyyMMdd when it is null. Any
        // type other than 0, 1 or 2 leaves drawText null, so draw does nothing and the required
        // height is 0.
        drawText = when (textObject.type) {
            0 -> textObject.body
            1 -> C.getFormattedCurrentDateTime(
                textObject.body ?: "yyyyMMdd"
            )

            2 -> MySettings.getProfileText(context)
            else -> null
        }
        font = C.getTypefaceFromFontName(context, textObject.fontFamily)
    }

    // テキストオブジェクトを描画する
    fun draw(canvas: Canvas) {
        if (drawText == null) return
        val canvasW = canvas.width
        val fontSize = calculateFontSize(canvasW, canvas.height)

        // 影なしのペイントで1行に収まるレイアウトを作り、その寸法を影の計算に使う
        val textPaint = getTextPaint(fontSize = fontSize)
        // Everything is drawn into a full-size bitmap first, so the alpha applied at the end fades
        // text, stroke and shadow together as one image.
        val bitmap = Bitmap.createBitmap(canvasW, canvas.height, Bitmap.Config.ARGB_8888)
        val textCanvas = Canvas(bitmap)
        val fixSingleLineStaticLayout = createSingleLineStaticLayout(
            canvasW, textPaint
        )
        // Size of the shadowless single-line layout; shadow offsets and radius are derived from
        // it, which is why the layout is built a second time with the shadowed paint.
        val textRectSize =
            Size(fixSingleLineStaticLayout!!.staticLayout!!.width, fixSingleLineStaticLayout.staticLayout!!.height)

        val cropSingleLineStaticLayout = createSingleLineStaticLayout(
            canvasW,
            getTextPaint(textRectSize = textRectSize, fontSize = fontSize)
        )

        val checkpoint = textCanvas.save()
        try {
            // Canvas上のテキストの描画位置
            textCanvas.translate(
                (canvas.width - cropSingleLineStaticLayout!!.staticLayout!!.width) * (textObject.point.x * 0.01f) +
                        cropSingleLineStaticLayout.staticLayout!!.width / 2.0f,
                (canvas.height - cropSingleLineStaticLayout.staticLayout!!.height) * (textObject.point.y * 0.01f)
            )

            // ストロークの描画
            if (textObject.drawStroke) {
                // The stroke layout reuses the fill layout's sizeDelta so both wrap identically.
                // It is drawn first so the fill covers the stroke's inner half.
                createStaticLayout(
                    canvasW,
                    getStrokePaint(textRectSize = textRectSize, fontSize = fontSize),
                    cropSingleLineStaticLayout.sizeDelta
                )!!.draw(textCanvas)
            }

            // テキストの描画
            cropSingleLineStaticLayout.staticLayout!!.draw(textCanvas)
        } finally {
            textCanvas.restoreToCount(checkpoint)
        }
        // Treats alpha as a percentage: 100 becomes 255, and 50 becomes 127 after truncation.
        val alpha = (textObject.alpha * 2.55f).toInt()
        val paint = Paint()
        paint.alpha = alpha
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        // A new temporary bitmap is allocated on every draw and freed right after compositing.
        bitmap.recycle()
    }

    // 1行に収まるまでレイアウトの幅を広げる（最大10回）
    private fun createSingleLineStaticLayout(canvasW: Int, fixSingleLineTextPaint: TextPaint): StaticLayoutResult? {
        val staticLayoutResult = StaticLayoutResult()
        // Starts at -1 so the first pass uses delta 0. Each retry widens the layout by 1% of the
        // canvas width, up to delta 10, and the last layout is returned even if it still wraps.
        var sizeDelta = -1
        do {
            sizeDelta++
            staticLayoutResult.staticLayout = createStaticLayout(
                canvasW, fixSingleLineTextPaint, sizeDelta
            )
            staticLayoutResult.sizeDelta = sizeDelta
        } while (sizeDelta < 10 && staticLayoutResult.staticLayout!!.lineCount > 1)
        return staticLayoutResult
    }

    // StaticLayoutの作成
    private fun createStaticLayout(canvasW: Int, textPaint: TextPaint, sizeDelta: Int): StaticLayout? {
        // The width is (size + sizeDelta) percent of the canvas width; canvas 1000, size 60 and
        // delta 2 give 620.
        val contextWidth =
            (canvasW * ((textObject.size + sizeDelta) * 0.01f)).toInt()
        // Only reached after draw or getRequireHeightInCanvas has returned early on null text, so
        // drawText is non-null here.
        return StaticLayout(
            drawText!!, textPaint, contextWidth,
            Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false
        )
    }

    private fun calculateFontSize(canvasW: Int, canvasHeight: Int): Float {
        val typeface = C.getTypefaceFromFontName(context, textObject.fontFamily)
        val textWidth = (canvasW * (textObject.size * 0.01f)).toInt()
        // The font is fitted to size percent of the canvas width and 90% of its height.
        val textHeight = (canvasHeight * 0.9f).toInt()
        return MyTextDrawerUtil.getProperTextSize(typeface, textWidth.toFloat(), textHeight.toFloat(), drawText!!)
    }

    private fun getTextPaint(fontSize: Float, textRectSize: Size? = null): TextPaint {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = font
        textPaint.color = textObject.textColor
        textPaint.textSize = fontSize
        // With a stroke, the shadow goes on the stroke paint instead, so it appears once beneath
        // both. The shadow is also skipped when no size is passed, as on the first measuring pass.
        if (!textObject.drawStroke && textObject.drawShadow && textRectSize != null) {
            applyShadowLayer(textPaint, textRectSize)
        }
        return textPaint
    }

    private fun getStrokePaint(fontSize: Float, textRectSize: Size? = null): TextPaint {
        val storokePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        // ストロークの幅サイズを、フォントサイズの0.2%の幅とする
        val strokeWidth = textObject.strokeWidth * fontSize * 0.002f
        storokePaint.textAlign = Paint.Align.CENTER
        storokePaint.style = Paint.Style.FILL_AND_STROKE
        storokePaint.typeface = font
        storokePaint.color = textObject.strokeColor
        storokePaint.textSize = fontSize
        storokePaint.strokeWidth = strokeWidth
        if (textObject.drawShadow && textRectSize != null) {
            applyShadowLayer(storokePaint, textRectSize)
        }
        return storokePaint
    }

    // CanvasにTextObjectを描画する場合、TextObjectの描画に必要なCanvas上のスペースを返却する
    fun getRequireHeightInCanvas(canvasSize: Size): Float {
        if (drawText == null) return 0.0f
        val fontSize = calculateFontSize(canvasSize.width, canvasSize.height)
        val textPaint = getTextPaint(fontSize)
        val singleLineStaticLayout = createSingleLineStaticLayout(canvasSize.width, textPaint)
        // Height of the layout found by the one-line search, measured with the shadowless paint.
        return singleLineStaticLayout!!.staticLayout!!.height.toFloat()
    }

    private fun applyShadowLayer(paint: TextPaint, textRectSize: Size) {
        val shadowDx = textObject.getComputedShadowDx(textRectSize)
        val shadowDy = textObject.getComputedShadowDy(textRectSize)
        paint.setShadowLayer(
            textObject.getComputedShadowRadius(textRectSize).toFloat(), shadowDx, shadowDy,
            textObject.shadowColor
        )
    }

    /**
     * Pairs a layout with the sizeDelta it was built at, so the stroke layout can be rebuilt at
     * the same width.
     */
    private class StaticLayoutResult() {
        var staticLayout: StaticLayout? = null
        var sizeDelta = 0
    }
}
