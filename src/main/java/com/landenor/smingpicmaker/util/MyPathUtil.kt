package com.landenor.smingpicmaker.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * content:// 또는 file:// URI의 실제 파일 경로.
 */
object MyPathUtil {
    /** The file behind the URI when it can be read directly, else null. */
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        val path = try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
        return path?.takeIf { File(it).canRead() }
    }

    /**
     * A copy of the content in the cache directory: it works for any readable URI. The caller
     * deletes the copy after use. Null when the content cannot be read.
     */
    fun getPathFailProof(context: Context, uri: Uri): String? {
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inp ->
                val extension = LocalImageManager.getValidImageExtensionFromMimeType(LocalImageManager.getMimeTypeFromUri(context, uri))
                val copy = File.createTempFile("copy_", if (extension.isEmpty()) null else ".$extension", context.cacheDir)
                copy.outputStream().use { out -> inp.copyTo(out) }
                copy.path
            }
        } catch (e: Exception) {
            CommonUtil.writeException(e)
            null
        }
    }
}
