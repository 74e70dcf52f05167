package com.landenor.smingpicmaker.util

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/**
 * 이미지의 MIME 타입과 확장자.
 */
object LocalImageManager {
    fun getMimeTypeFromUri(context: Context, uri: Uri): String? {
        context.contentResolver.getType(uri)?.let { return it }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /** The file extension of an image MIME type ("png", "jpg", ...); "" when it is no image type. */
    fun getValidImageExtensionFromMimeType(mimeType: String?): String {
        return when (mimeType?.lowercase()) {
            "image/png" -> "png"
            "image/jpeg", "image/jpg" -> "jpg"
            "image/gif" -> "gif"
            "image/webp" -> "webp"
            "image/bmp", "image/x-ms-bmp" -> "bmp"
            else -> ""
        }
    }

    /** The image MIME type read from the file's first bytes; null when it is no known image. */
    fun getMimeTypeFromFile(path: String): String? {
        val head = ByteArray(12)
        val read = try {
            File(path).inputStream().use { it.read(head) }
        } catch (e: Exception) {
            return null
        }
        fun startsWith(vararg bytes: Int) = read >= bytes.size && bytes.indices.all { head[it] == bytes[it].toByte() }
        return when {
            startsWith(0x89, 0x50, 0x4E, 0x47) -> "image/png"
            startsWith(0xFF, 0xD8, 0xFF) -> "image/jpeg"
            startsWith(0x47, 0x49, 0x46, 0x38) -> "image/gif"
            startsWith(0x42, 0x4D) -> "image/bmp"
            read >= 12 && String(head, 0, 4) == "RIFF" && String(head, 8, 4) == "WEBP" -> "image/webp"
            else -> null
        }
    }
}
