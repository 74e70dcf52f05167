package com.landenor.smingpicmaker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 비트맵 자르기, 크기 변경, 읽기와 저장.
 */
object BitmapManager {
    /** The centre square of the bitmap, scaled to sizePx and cut to a circle (transparent corners). */
    fun getCircularCroppedBitmap(bitmap: Bitmap, sizePx: Int): Bitmap? {
        if (sizePx <= 0) return null
        val square = squareCropAndResizedBitmap(bitmap, sizePx)
        val output = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(sizePx / 2f, sizePx / 2f, sizePx / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(square, 0f, 0f, paint)
        return output
    }

    /** Null when the content cannot be decoded as an image. */
    @Throws(IOException::class)
    fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        val stream = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        return stream.use { BitmapFactory.decodeStream(it) }
    }

    /** The centre square of the bitmap, scaled to size x size. */
    fun squareCropAndResizedBitmap(bitmap: Bitmap, size: Int): Bitmap {
        val side = minOf(bitmap.width, bitmap.height)
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        return Bitmap.createScaledBitmap(square, size, size, true)
    }

    /** Writes the bitmap as PNG, replacing the file. */
    @Throws(IOException::class)
    fun saveToFile(bitmap: Bitmap, file: File) {
        FileOutputStream(file).use { out ->
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw IOException("Cannot write ${file.path}")
        }
    }

    /**
     * Draws the drawable at its own size and returns the part inside boundedRect (in the drawable's
     * pixels); an empty rect gives the whole drawable.
     */
    fun convertFromDrawable(drawable: Drawable, boundedRect: Rect): Bitmap {
        val width = maxOf(drawable.intrinsicWidth, 1)
        val height = maxOf(drawable.intrinsicHeight, 1)
        val whole = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val oldBounds = Rect(drawable.bounds)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(whole))
        drawable.bounds = oldBounds

        val crop = Rect(boundedRect)
        if (crop.isEmpty || !crop.intersect(0, 0, width, height)) return whole
        return Bitmap.createBitmap(whole, crop.left, crop.top, crop.width(), crop.height())
    }
}
