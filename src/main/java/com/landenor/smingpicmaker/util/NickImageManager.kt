/*
 * Stores and removes nick images in the "NickImages" local storage folder that MyFileController
 * prepares, and names each file from a segment the caller gives. The save methods return only the
 * bare file name, so callers later resolve it against that same folder, as deleteNickImage does.
 */
package com.landenor.smingpicmaker.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

object NickImageManager {

  @Throws(IOException::class)
  fun saveNickImage(context: Context, imageUri: Uri, filenameSeg: String): String? {
    // If the MIME lookup gives an empty extension, the name gets no dot: segment "7" with "png"
    // gives "nick_img_7.png", and without an extension it gives "nick_img_7".
    val ext = LocalImageManager.getValidImageExtensionFromMimeType(
      LocalImageManager.getMimeTypeFromUri(context, imageUri)
    ).let {
      if (it.isEmpty()) "" else (".$it")
    }
    val filename = "nick_img_${filenameSeg}"+ext
    // A folder that can't be prepared is thrown here as an IOException, while saveFingerImage
    // returns null for the same case.
    val file = File(getNickImageDir(context) ?: throw IOException("Can not prepare sub dir: NickImages"), filename)
    MyFileController.copyImageToLocal(context, imageUri, file)
    return filename
  }

  /**
   * Moves the source file by renaming it, always under a ".png" name, and returns null if the
   * folder or the rename fails.
   */
  fun saveFingerImage(context: Context, srcImagePath: String, filenameSeg: String): String? {
    val filename = "finger_img_${filenameSeg}.png"
    val file = File(getNickImageDir(context) ?: return null, filename)
    return if (MyFileController.renameFile(srcImagePath, file.path)) {
      file.name
    } else {
      null
    }
  }

  fun deleteNickImage(context: Context, filename: String): Boolean {
    // A missing folder or a missing file counts as already deleted and gives true; only a failed
    // delete of an existing file gives false.
    val dir = getNickImageDir(context) ?: return true
    val file = File(dir, filename)
    if (!file.exists()) return true
    return file.delete()
  }

  private fun getNickImageDir(context: Context): File? {
    // サブディレクトリ
      return MyFileController.prepareLocalStorage(context, "NickImages")
  }

}
