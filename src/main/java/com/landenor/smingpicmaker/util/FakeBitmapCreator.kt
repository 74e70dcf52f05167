package com.landenor.smingpicmaker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import java.io.IOException

/**
 * 샘플 배경 이미지가 없을 때 쓰는 가짜 배경 이미지를 만든다: flipSize장, 화면 비율, 한 장마다 다른 단색.
 */
class FakeBitmapCreator(private val context: Context, private val flipSize: Int) {
    private val colors = intArrayOf(
        Color.rgb(0x90, 0xCA, 0xF9), Color.rgb(0xF4, 0x8F, 0xB1), Color.rgb(0xA5, 0xD6, 0xA7),
        Color.rgb(0xFF, 0xE0, 0x82), Color.rgb(0xCE, 0x93, 0xD8), Color.rgb(0x80, 0xCB, 0xC4)
    )

    /** Writes the images into the cache directory and returns their absolute paths (at least one). */
    @Throws(IOException::class)
    fun create(): List<String> {
        val dir = File(context.cacheDir, "FakeBKImg")
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create ${dir.path}")
        val width = WIDTH
        val height = maxOf(1, WIDTH * DeviceInfo.getScreenHeight(context) / maxOf(1, DeviceInfo.getScreenWidth(context)))
        return (0 until maxOf(1, flipSize)).map { index ->
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(colors[index % colors.size])
            val file = File(dir, "fake_bk_$index.png")
            BitmapManager.saveToFile(bitmap, file)
            file.absolutePath
        }
    }

    companion object {
        private const val WIDTH = 360
    }
}
