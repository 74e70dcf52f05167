/*
 * Groups the file and MediaStore helpers that put bitmaps and copied images on disk. Every bitmap
 * save goes through the private writeToFile, which writes a PNG and, for gallery-facing targets,
 * sends a media-scanner broadcast; the public entry points differ only in which File they choose.
 * Gallery files land in subfolders of the shared Pictures directory made by createDirectory, while
 * temporary bitmaps go to the cache directory without a broadcast. The remaining members copy,
 * rename, delete or empty files, and map a path to a MediaStore content Uri, inserting a row when
 * none exists.
 */
package com.landenor.smingpicmaker.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

@Suppress("MemberVisibilityCanPrivate", "unused")
object MyFileController {

    fun getExtFromPath(path: String): String? {
        return getLastSegment(path, '.')
    }

    /**
     * Returns the text after the last ch, or null when ch is absent; for "a/b.c.png" with '.' the
     * result is "png", and a trailing '.' gives an empty string.
     */
    private fun getLastSegment(text: String, ch: Char): String? {
        var pos = text.lastIndexOf(ch)
        return if (pos == -1) {
            null
        } else {
            text.substring(pos+1)
        }
    }

    /**
     * Returns false both when the path does not exist and when the delete fails, so callers cannot
     * tell the two cases apart.
     */
    fun deleteFile(path: String) : Boolean {
        val file = File(path)
        if(file.exists()) {
            return file.delete()
        }
        return false
    }

    fun prepareLocalStorage(context: Context, subDir: String): File? {
        return createDirectory(context.filesDir, subDir)
    }

    /**
     * Resolves a subfolder of the shared Pictures directory and creates it when missing; null
     * means the folder could not be created.
     */
    private fun prepareExternalStorage(subDir: String): File? {
        val targetRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return createDirectory(targetRootDir, subDir)
    }

    /**
     * Same as prepareExternalStorage but with a fixed folder name.
     */
    fun prepareNickSaveDirectory(): File? {
        val targetRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return createDirectory(targetRootDir, "스밍짤메이커_낙관")
    }

    /**
     * Writes into the app-named Pictures subfolder and broadcasts the new file; an existing file
     * with the same name is overwritten. Returns the absolute path.
     */
    @Throws(IOException::class)
    fun writeToFile(context: Context, bitmap: Bitmap, outFileName: String): String {
        return writeToFile(context, bitmap, createOutputFile(context, outFileName), true)
    }

    /**
     * Names the file after the current time to the second and lets getUniqueScreenshotFile add a
     * counter when that name is taken, so two saves in the same second keep both images.
     */
    @Throws(IOException::class)
    fun saveBitmapToAlbum(context: Context, image: Bitmap) {
        val subDirForScreens = "Screenshots"
        val subDirScreens = prepareExternalStorage(subDirForScreens) ?: throw IOException("Can not prepare sub dir: $subDirForScreens")
        val imageFile = getUniqueScreenshotFile(subDirScreens, C.getFormattedCurrentDateTime("yyyyMMdd-HHmmss"))
        writeToFile(context, image, imageFile, true)
    }

    /**
     * Uses one of two fixed cache names, so each call with the same flag replaces the previous
     * start or end bitmap.
     */
    @Throws(IOException::class)
    fun saveBitmapToTempDir(context: Context, image: Bitmap, isStart: Boolean): File {
        return saveBitmapToTempDir(context, image, if(isStart) "__BMP_START__.png" else "__BMP_END__.png")
    }

    @Throws(IOException::class)
    fun saveBitmapToTempDir(context: Context, image: Bitmap, fileName: String): File {
        val bmpFile = File(context.cacheDir, fileName)
        // Cache files skip the scanner broadcast because they are not meant for the gallery.
        writeToFile(context, image, bmpFile, false)
        return bmpFile
    }

    private fun getUniqueScreenshotFile(targetDir: File, formattedCurrentDateTime: String): File {
        val PREFIX_SCREENSHOT = "Screenshot_"

        val imgFilename = PREFIX_SCREENSHOT + formattedCurrentDateTime
        val ext = ".png"

        var imageFilename = imgFilename + ext

        var imageFile = File(targetDir, imageFilename)
        if(!imageFile.exists()) {
            return imageFile
        }

        // Tries Screenshot_<time>.png first, then Screenshot_<time>_1.png, _2 and so on; if the
        // base name and _1 both exist, the result is _2.
        var idx = 1
        while(true) {
            imageFilename = imgFilename + "_" + idx + ext
            imageFile = File(targetDir, imageFilename)
            if(!imageFile.exists()) {
                break
            }
            idx++
        }

        return imageFile
    }

    @Throws(IOException::class)
    private fun writeToFile(context: Context, bitmap: Bitmap, outFile: File, needBroadcast: Boolean): String {
        // 저장해주는 부분
        val savedPath = outFile.absolutePath
        // The quality argument 100 has no effect for PNG, which is lossless. The stream is closed
        // by use before the broadcast, so the scanner sees the complete file.
        FileOutputStream(outFile).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
        }
        // 브로드캐스트 해줌 (갤러리 같은것들이 바로 인식할 수 있도록)
        if(needBroadcast) {
            context.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile))
            )
        }
        return savedPath
    }

    fun isFileExist(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * Opens the Uri read-only and copies its whole content in one channel transfer from offset 0
     * for inChannel.size() bytes; destFullPath is created or truncated. A null or invalid
     * descriptor raises IOException.
     */
    @Throws(IOException::class)
    fun copyImageToLocal(context: Context, imgUri: Uri, destFullPath: File) {
        context.contentResolver.openFileDescriptor(imgUri, "r").use { pfd ->
            // Let's read the file.
            if(pfd == null) {
                throw IOException("openFileDescriptor fail")
            } else {
                val fd: FileDescriptor = pfd.fileDescriptor
                if (!fd.valid()) {
                    throw IOException("Invalid FileDescriptor!")
                }
                FileInputStream(fd).channel.use { inChannel ->
                    FileOutputStream(destFullPath).channel.use { outChannel -> outChannel.transferFrom(inChannel,0,
                        inChannel.size()
                    ) }
                }
            }
        }
    }

    /**
     * Deletes only direct children and ignores failures; a non-empty subdirectory stays because
     * File.delete fails on it. A missing path or a plain file is left alone.
     */
    fun emptyDirectory(dir: File) {
        if (dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    file.delete()
                }
            }
        }
    }

    private fun createDirectory(parentDir: File, subdir: String): File? {
        val targetDir = File(parentDir, subdir)
        // Returns the directory when it already exists or mkdirs creates it, missing parents
        // included. Null comes back only when the directory is absent and cannot be made. An
        // existing plain file with that name is returned as well.
        if (!targetDir.exists() &&  !targetDir.mkdirs()) {
            return null
        }
        return targetDir
    }

    @Throws(IOException::class)
    private fun createOutputFile(context: Context, fileName: String): File {
        // 사진 폴더에 저장하기 위해 내부저장소가 아닌 외부저장소의 Pictures 폴더에 저장하기 위한 부분
        val tempSubDir = context.getString(R.string.app_name)

        return File(
            prepareExternalStorage(tempSubDir) ?: throw IOException(context.getString(R.string.msg_create_dir_fail)),
            fileName
        )
    }

    /**
     * Finds the image row whose DATA column equals path and builds EXTERNAL_CONTENT_URI/<id>. When
     * there is no match but the file exists, it inserts a row with that path and returns the
     * insert result, which may be null. The cursor is closed on every exit.
     */
    fun getContentUriFromPath(context: Context, path: String): Uri? {
        val file = File(path)

        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(path), null
        )

        if (cursor != null && cursor.moveToFirst()) {
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
            if(idx == -1) {
                cursor.close()
                return null
            }
            val id = cursor.getInt(idx)
            cursor.close()
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
        }

        cursor?.close()
        if (file.exists()) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, path)
            return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }

        return null
    }

    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        // Copies in 1024-byte chunks until read returns -1 or 0. dst is created or truncated, and
        // use closes both streams even when an error is thrown.
        FileInputStream(src).use { `in` ->
            FileOutputStream(dst).use { out ->
                // Transfer bytes from in to out
                val buf = ByteArray(1024)
                var len: Int
                while (`in`.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException through require when the source is missing or is a
     * directory; otherwise returns renameTo's result, which is false on failure rather than an
     * exception.
     */
    fun renameFile(orgnFilePath: String, destFilePath: String) : Boolean {
        val original = File(orgnFilePath)
        val renamed = File(destFilePath)
        require(original.exists()) { "존재하지 않는 파일입니다: $orgnFilePath" }
        require(!original.isDirectory) { "잘못된 파일입니다: $orgnFilePath" }

        return original.renameTo(renamed)
    }
}
