/*
 * Keeps a single profile picture in the "ProfileImages" folder. Saving crops the source to a
 * square, resizes it to 500 px and writes it as PNG under a fixed name. Reading takes the file
 * name stored in MySettings and can return the image cut to a circle. saveProfileImage does not
 * write that name to MySettings itself, so reads find the file only once the name is stored there.
 */
package com.landenor.smingpicmaker.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.IOException
import kotlin.math.roundToInt

// プロフィール画像の操作クラス
object ProfileImageManager {

  // プロフィール画像のFileを取得
  fun getProfileImageFile(context: Context): File? {
    // Gives null when no name is stored or the folder can't be prepared; the returned File is not
    // checked for existence.
    val profileImageFileName = MySettings.getProfileImageFilename(context) ?: return null
    val dir = getProfileImageDir(context) ?: return null
    return File(dir, profileImageFileName)
  }

  // プロフィール画像（円形に切り取られてない）のBitmapを取得
  private fun getProfileImageBitmap(context: Context): Bitmap? {
    val profileImageFile = getProfileImageFile(context) ?: return null
    // decodeFile gives null for a missing or undecodable file, and getCircleProfileImageBitmap
    // passes that null on.
    return BitmapFactory.decodeFile(profileImageFile.path, null)
  }

  // プロフィール画像（円形に切り取られたもの）のBitmapを取得
  fun getCircleProfileImageBitmap(context: Context, wantSizePx: Float): Bitmap? {
    val bitmap = getProfileImageBitmap(context) ?: return null
    // The requested size is rounded to whole pixels, so 47.5f becomes 48.
    return BitmapManager.getCircularCroppedBitmap(bitmap, wantSizePx.roundToInt())
  }

  // プロフィール画像として保存
  // 成功したファイル名、または失敗ならnull
  @Throws(IOException::class)
  fun saveProfileImage(context: Context, imageUri: Uri): String? {
    val bitmap = BitmapManager.getBitmapFromUri(context, imageUri) ?: return null
    val dir = getProfileImageDir(context) ?: return null
    // Because the name is fixed, each save replaces the previous picture.
    val file = File(dir, "profile_img.png")
    // 正方形に切り取り、500pxにリサイズして保存
    BitmapManager.saveToFile(BitmapManager.squareCropAndResizedBitmap(bitmap, 500), file)
    return "profile_img.png"
  }

  // プロフィール画像を削除する。
  // 既存のファイル名を指定すること。
  fun deleteProfileImage(context: Context, filename: String) {
    val dir = getProfileImageDir(context) ?: return
    val file = File(dir, filename)
    if (!file.exists()) return
    // The result of delete is dropped, so the caller does not learn whether the delete failed.
    file.delete()
  }

  // プロフィール画像用のbasicディレクトリを取得。なければ作成する。
  private fun getProfileImageDir(context: Context): File? {
    // サブディレクトリ
      return MyFileController.prepareLocalStorage(context, "ProfileImages")
  }
}
