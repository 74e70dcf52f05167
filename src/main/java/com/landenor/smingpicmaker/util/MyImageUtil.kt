/*
 * Loads an image Uri with Glide into a bitmap. A background thread then re-encodes it as JPEG into
 * a cache file and hands that file to Resizer, which shrinks it to targetLength at the given
 * quality. A loading dialog shows while this runs and is dismissed on the UI thread, where the
 * listener also receives the resized file. The two overloads differ only in where the dialog's
 * FragmentManager comes from.
 */
package com.landenor.smingpicmaker.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.roger.catloadinglibrary.CatLoadingView
import me.echodev.resizer.Resizer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@Suppress("unused")
object MyImageUtil {
    /**
     * Called on the UI thread with the resized file; it is not called when an IOException stops
     * the work.
     */
    fun interface ImageResizeListener {
        fun onResizeComplete(tmpFile: File)
    }

    /**
     * Shows the dialog through the activity's supportFragmentManager. If Glide cannot load the
     * Uri, onResourceReady never runs, so no dialog appears and the listener is never called.
     */
    fun resizeImage(activity: AppCompatActivity, imageUri: Uri, tmpFilename: String,
                    quality: Int, targetLength: Int, listener: ImageResizeListener) {
        Glide.with(activity)
            .asBitmap()
            .load(imageUri)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    val loadingView = CatLoadingView()
                    loadingView.show(activity.supportFragmentManager, "")

                    // Compression and file I/O run off the main thread; only the callback and the
                    // dismissal are posted back with runOnUiThread.
                    Thread {
                        try {
                        val bitmap: Bitmap = resource
                        val file = File(activity.cacheDir, tmpFilename)
                        // The temp file is written first because Resizer takes a source File, not
                        // a Bitmap. Calls that use the same tmpFilename write to the same cache
                        // file.
                        file.createNewFile()

                        val bos = ByteArrayOutputStream()

                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)
                        val bitmapData = bos.toByteArray()

                        val fos = FileOutputStream(file)
                        fos.write(bitmapData)
                        fos.flush()
                        fos.close()

                        val resizedFile = Resizer(activity)
                            .setTargetLength(targetLength)
                            .setQuality(quality)
                            .setOutputFormat("JPEG")
                            .setSourceImage(File(activity.cacheDir, tmpFilename))
                            .resizedFile

                        activity.runOnUiThread {
                            listener.onResizeComplete(resizedFile)

                            loadingView?.dismissAllowingStateLoss()
                        }
                        } catch (e: IOException) {
                            activity.runOnUiThread { loadingView.dismissAllowingStateLoss() }
                        }
                    }.start()
                }

                // The bitmap is used inside onResourceReady, so no view here holds it and there is
                // nothing to clear.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Follows the same flow as the overload above, for callers that have no AppCompatActivity, and
     * shows the dialog through the given fragmentManager.
     */
    fun resizeImage(activity: Activity, fragmentManager: FragmentManager, imageUri: Uri, tmpFilename: String,
                    quality: Int, targetLength: Int, listener: ImageResizeListener) {
        Glide.with(activity)
            .asBitmap()
            .load(imageUri)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    val loadingView = CatLoadingView()
                    loadingView.show(fragmentManager, "")

                    Thread {
                        try {
                        val bitmap: Bitmap = resource
                        val file = File(activity.cacheDir, tmpFilename)
                        file.createNewFile()

                        val bos = ByteArrayOutputStream()

                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)
                        val bitmapData = bos.toByteArray()

                        val fos = FileOutputStream(file)
                        fos.write(bitmapData)
                        fos.flush()
                        fos.close()

                        val resizedFile = Resizer(activity)
                            .setTargetLength(targetLength)
                            .setQuality(quality)
                            .setOutputFormat("JPEG")
                            .setSourceImage(File(activity.cacheDir, tmpFilename))
                            .resizedFile

                        activity.runOnUiThread {
                            listener.onResizeComplete(resizedFile)

                            loadingView?.dismissAllowingStateLoss()
                        }
                        } catch (e: IOException) {
                            activity.runOnUiThread { loadingView.dismissAllowingStateLoss() }
                        }
                    }.start()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
