package com.landenor.smingpicmaker.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.landenor.smingpicmaker.type.Size
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max

object MyBitmapController {
    fun getResizedAndOrientedBitmap(context: Context, orgnImgSize: Size, wantSize: Size, photoUri: Uri): Bitmap? {
        val rotateAngle = getRotateAngle(context, photoUri)

        //Resize 된 비트맵 추출
        val bitmap: Bitmap = getScaledBitmap(context, orgnImgSize, wantSize, photoUri.toString()) ?: return null

        // An angle of 0, or -1 when no source gave a value, returns the scaled bitmap unrotated.
        if (rotateAngle > 0) {
            val matrix = Matrix()
            matrix.postRotate(rotateAngle.toFloat())

            // Rotating through createBitmap yields a new bitmap whose width and height are swapped
            // for 90 or 270 degrees.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        return bitmap
    }

    private fun getScaledBitmap(context: Context, srcSize: Size, wantSize: Size, filePath: String): Bitmap? {
        val srcBitmap = getSampledImage(context, calculateSamplingValue(srcSize, wantSize), filePath) ?: return null

        val sampledImageSize = Size(srcBitmap.width, srcBitmap.height)
        if (!needResize(sampledImageSize, wantSize)) { //폭, 높이의 합이 2px 이내 차이면 return
            return srcBitmap
        }

        // Each term simplifies to wanted over sampled for that side, and the smaller ratio is
        // taken so the result fits both wanted sides, give or take rounding. For example,
        // longSideValue 1000 and shortSizeValue 800 against 800 and 600 give min(0.8, 0.75) =
        // 0.75, so a 1000x800 bitmap becomes 750x600.
        val reductionRate = Math.min(
            1 - (sampledImageSize.longSideValue - wantSize.longSideValue) / sampledImageSize.longSideValue.toDouble(),
            1 - (sampledImageSize.shortSizeValue - wantSize.shortSizeValue) / sampledImageSize.shortSizeValue.toDouble()
        )

        val scaledWidth = srcBitmap.width * reductionRate
        val scaledHeight = srcBitmap.height * reductionRate

        return Bitmap.createScaledBitmap(srcBitmap, ceil(scaledWidth).toInt(), ceil(scaledHeight).toInt(), true)
    }

    private fun needResize(size1: Size, size2: Size): Boolean {
        // Sums the two side differences: 1000x800 against 999x799 differs by 2 and is left alone,
        // while a sum of 3 or more triggers scaling.
        return abs(size1.longSideValue - size2.longSideValue) + abs(size1.shortSizeValue - size2.shortSizeValue) > 2
    }

    private fun getSampledImage(context: Context, samplingSize: Int, filePath: String): Bitmap? {
        val options: BitmapFactory.Options?
        if (samplingSize > 1) {
            //간추리기 한 크기 산출
            options = BitmapFactory.Options()
            // BitmapFactory rounds inSampleSize down to a power of two, so a value of 3 decodes at
            // half size and the later scaling step covers the rest.
            options.inSampleSize = samplingSize
        } else {
            // A value of 0 or 1 means no subsampling, so the full image is decoded with default
            // options.
            options = null
        }

        return if (filePath.contains("content://")) {
            try {
                context.contentResolver.openInputStream(Uri.parse(filePath))?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }
            } catch (e: FileNotFoundException) {
                // A missing content file is logged and gives null, which
                // getResizedAndOrientedBitmap passes on.
                CommonUtil.writeException(e)

                return null
            }
        } else {
            BitmapFactory.decodeFile(Uri.parse(filePath).path, options) ?: BitmapFactory.decodeFile(filePath, options)
        }
    }

    private fun calculateSamplingValue(orgnSize: Size, basisSize: Size): Int {
        // Integer division truncates each ratio before the larger one is taken: sides 4000 and
        // 3000 against 1000 and 800 give max(4, 3) = 4.
        return max(orgnSize.longSideValue / basisSize.longSideValue, orgnSize.shortSizeValue / basisSize.shortSizeValue)
    }

    @Throws(IOException::class)
    fun getImageSize(context: Context, imgUri: Uri): Size {
        var inputStream: InputStream? = null

        val options = BitmapFactory.Options().apply {
            // inJustDecodeBounds makes BitmapFactory fill only outWidth and outHeight, without
            // allocating pixels.
            inJustDecodeBounds = true
        }

        if (imgUri.toString().contains("content://")) {
            inputStream = context.contentResolver.openInputStream(imgUri)
            BitmapFactory.decodeStream(inputStream, null, options)
        } else {
            BitmapFactory.decodeFile(imgUri.path, options)

            if (options.outWidth == 0 || options.outHeight == 0) {
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imgUri.toString(), options)
            }
        }

        inputStream?.close()

        val width = options.outWidth
        val height = options.outHeight

        // Reports the size as displayed: a 4000x3000 file tagged 90 degrees returns Size(3000,
        // 4000).
        return if (isRotated(context, imgUri)) {
            Size(height, width)
        } else {
            Size(width, height)
        }
    }

    private fun isRotated(context: Context, imgUri: Uri): Boolean {
        val rotateAngle = getRotateAngle(context, imgUri)
        return rotateAngle == 90 || rotateAngle == 270
    }

    private fun getRotateAngle(context: Context, imgUri: Uri): Int {
        val rotateAngle = getRotateAngleFromExif(context, imgUri.toString())

        // 0 from EXIF means a NORMAL tag and is trusted. Only -1 (missing, unreadable or other
        // orientations) falls back to MediaStore.
        return if (rotateAngle >= 0) {
            rotateAngle
        } else {
            getRotateAngleFromContentResolver(context, imgUri)
        }
    }

    private fun getRotateAngleFromExif(context: Context, imgPath: String): Int {
        // Set to 1 only when the path came from getPathFailProof; the file at that path is deleted
        // once its tag is read.
        var deleteAfterUse = 0 //실제 처리 완료 후 파일을 삭제해야 하는지 여부.
        var imgFilePath: String? = null

        val exif = try {
            if (imgPath.contains("content://")) {
                imgFilePath = MyPathUtil.getPath(context, Uri.parse(imgPath))

                if (imgFilePath == null) {
                    // With no path from either helper, the angle is unknown, -1.
                    imgFilePath = MyPathUtil.getPathFailProof(context, Uri.parse(imgPath)) ?: return -1

                    deleteAfterUse = 1
                }
                
                ExifInterface(imgFilePath!!)
            } else {
                ExifInterface(imgPath)
            }
        } catch (e: Exception) {
            // Any failure opening the EXIF data counts as unknown, -1.
            return -1
        }

        val orientationValue = getOrientationOfExif(exif)

        val rotateAngle: Int
        when (orientationValue) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                rotateAngle = 90
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                rotateAngle = 180
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                rotateAngle = 270
            }
            ExifInterface.ORIENTATION_NORMAL -> {
                rotateAngle = 0
            }
            else -> {
                // A missing tag (default 0) and the flip or transpose orientations land here.
                rotateAngle = -1
            }
        }

        if (deleteAfterUse != 0) {
            val imgFile = File(imgFilePath!!)

            if (imgFile.exists()) {
                imgFile.delete() //안쓰는 임시 파일 제거
            }
        }

        return rotateAngle
    }

    /**
     * Any failure yields 0, i.e. no rotation: an exception, a null cursor, a row count other than
     * 1, or a missing column. The cursor is closed on every path after the query succeeds.
     */
    private fun getRotateAngleFromContentResolver(context: Context, imgUri: Uri): Int {
        val cursor: Cursor?
        try {
            cursor = context.contentResolver
                .query(imgUri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null)
        } catch (e: Exception) {
            return 0
        }

        if (cursor == null) {
            return 0
        }

        if (cursor.count != 1) {
            cursor.close()
            return 0
        }

        if (!cursor.moveToFirst()) {
            cursor.close()
            return 0
        }

        val orientationColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)

        return if (orientationColumnIndex != -1) {
            val rotateAngle = cursor.getInt(orientationColumnIndex)
            cursor.close()

            rotateAngle
        } else {
            cursor.close()
            0
        }
    }

    @Suppress("SameParameterValue")
    private fun getOrientationOfExif(exif: ExifInterface): Int {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
    }
}
