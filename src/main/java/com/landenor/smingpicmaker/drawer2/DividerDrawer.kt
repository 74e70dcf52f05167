/*
 * Draws divider lines between equal-width vertical strips of a canvas, in one of the companion's
 * styles: solid bars, dashes, dashes with dots, or dots only. The divider width scales with the
 * strip width and never drops below 1 px. Every pattern starts at the top edge and repeats until
 * it passes the bottom.
 */
package com.landenor.smingpicmaker.drawer2

import android.graphics.Canvas
import android.graphics.Paint

import kotlin.math.max

// 创建分图边框的drawer，直接显示在所提供的canvas上
class DividerDrawer(private val canvas: Canvas, private val style: Int) {

    private val dividerPaint: Paint = Paint().apply{
        color = 0x44999999
        // Inside apply this sets the Paint's own style, not the constructor's style value.
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    fun draw(flipSize: Int){
        // 1分图不需要显示，无分图相当于没有分割线样式
        if(flipSize == 1 || style == STYLE_NONE)
            return

        // Example: width 1200 and flipSize 3 give strips 400 wide, a divider max(1, 400 × 2 ×
        // 0.0041) = 3.28 wide, and lines centred at x 400 and 800.
        val unitWidth = canvas.width.toFloat() / flipSize
        val dividerWidth = getDividerWidth(unitWidth)
        // 开始绘制分割线
        for(i in 1 until flipSize){ // 最后一个不用画
            val curX0 = unitWidth * i
            val dHalfWidth = dividerWidth / 2
            // 分图的分割区域
            val fliFrameX = curX0 - dHalfWidth
            val fliFrameX1 = curX0 + dHalfWidth

            // 根据style画不同样式的分割线。虽然没必要用switch。
            when(style){
                // 实线
                STYLE_SINGLE -> {
                    canvas.drawRect(fliFrameX, 0f, fliFrameX1, canvas.height.toFloat(), dividerPaint)
                }
                STYLE_DASH -> drawDashLine(fliFrameX, fliFrameX1)
                STYLE_DASH_DOT -> drawDashDotLine(fliFrameX, fliFrameX1)
                // Dots take the divider's centre and a radius one less than its width; a style
                // value not listed here draws nothing.
                STYLE_DOT_ONLY -> drawDotLine(curX0, dividerWidth - 1)
            }
        }
    }

    private fun getDividerWidth(unitWidth : Float):Float{
        // 计算分图实际分割线线条的宽度。至少有1px
        return max(1f,unitWidth * 2 * DIVIDER_WIDTH_RATIO)
    }

    private fun drawDashLine(fliFrameX: Float, fliFrameX1:Float){
        // 绘制虚线
        val lineHeight = canvas.height * 0.045f
        // Each period is 1.5 times the dash, 67.5 px on a 1000 px canvas; the last dash may run
        // past the bottom edge.
        val gapHeight = lineHeight * 0.5f
        var curY = 0f
        while(curY < canvas.height){
            // 绘制虚线的一段
            canvas.drawRect(fliFrameX, curY, fliFrameX1, curY + lineHeight, dividerPaint)
            curY += lineHeight + gapHeight
        }
    }

    private fun drawDashDotLine(fliFrameX: Float, fliFrameX1:Float){
        // 矩形段不用太短
        val lineHeight = canvas.height * 0.09f
        // 矩形段到点之间的距离
        val gapHeight = canvas.height * 0.045f
        // 计算中间的X轴
        val width = fliFrameX1 - fliFrameX
        val centerX = fliFrameX + width * 0.5f
        var curY = 0f
        while(curY < canvas.height){
            // 绘制矩形段
            canvas.drawRect(fliFrameX, curY, fliFrameX1, curY + lineHeight, dividerPaint)
            val curY0 = curY + lineHeight
            // The dot sits in the middle of the gap, with a radius equal to the divider width.
            val centerY = curY0 + gapHeight * 0.5f
            // 绘制点
            canvas.drawCircle(centerX, centerY, width, dividerPaint)
            curY = curY0 + gapHeight
        }
    }

    private fun drawDotLine(centerX:Float, dividerWidth:Float){
        // 点的半径为0时不可见，且步长为0会导致死循环
        if(dividerWidth <= 0f)
            return
        // 预留5个dividerWidth的空隙
        val deltaHeight = dividerWidth * 5
        var curY = 0f
        while(curY < canvas.height){
            canvas.drawCircle(centerX, dividerWidth/2 + curY, dividerWidth, dividerPaint)
            // Dots are spaced six radii apart, starting half a radius below the top.
            curY +=  dividerWidth + deltaHeight
        }
    }

    companion object{
        // 分割线的宽度和图片宽度的比例
        private const val DIVIDER_WIDTH_RATIO: Float = 0.0041f
        // 无线条分割图
        private const val STYLE_NONE = 0
        // 实线分割图
        private const val STYLE_SINGLE = 1
        // 虚线分割图
        private const val STYLE_DASH = 2
        // 长短点分割图
        private const val STYLE_DASH_DOT = 3
        // 点分割图
        private const val STYLE_DOT_ONLY = 4
    }

}
