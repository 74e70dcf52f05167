/*
 * Holds one gallery entry's path, date taken and selection state, which ImageListAdapter reads and
 * changes when binding and checking cells.
 */
package com.landenor.smingpicmaker.gallery

import android.graphics.BitmapFactory
import android.graphics.Color

import com.landenor.smingpicmaker.type.Size

/**
 * 갤러리에 표시할 이미지를 정의
 */
class MyImage(var mChecked: Boolean, var mImagePath: String, var mDateTaken: Long) {

    var mImageTag: String? = null
    var checkerColor: Int = 0

    val imageSize: Size
        get() = getImageSize(mImagePath)

    /**
     * Example: checkerColor 0xFFFF0000 gives 0x55FF0000, the same red at about one third opacity.
     */
    val checkBackColor: Int
        get() = Color.argb(0x55, Color.red(checkerColor), Color.green(checkerColor), Color.blue(checkerColor))

    companion object {
        // Decodes only the header, so no pixels are allocated; each access rereads the file, and
        // an unreadable file gives -1 for both sides.
        fun getImageSize(imagePath: String): Size {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)

            return Size(options.outWidth, options.outHeight)
        }
    }
}
