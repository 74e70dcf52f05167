/*
 * Watches the external image collection with a ContentObserver and, on each change, checks the
 * image read permission for the running Android version, looks up the newest image's file path and
 * reports it to the listener. A missing permission is reported through its own callback and stops
 * the lookup. The start and stop calls register and unregister the one observer, and isObserving
 * turns a repeated start or stop into a no-op. When the host is a NewImageDetectionActivity that
 * is not active, the change is only flagged on that activity and not reported.
 */
package com.landenor.smingpicmaker.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.landenor.smingpicmaker.NewImageDetectionActivity

/**
 * 미디어 저장소의 이미지를 지켜보다가 새 이미지가 생기면 알린다. 읽기 권한이 없으면 그 사실을 알린다.
 */
class NewImageDetectionDelegate(
    private val activity: Activity,
    private val listener: NewImageDetectionListener
) {
    interface NewImageDetectionListener {
        fun onNewImageAdded(path: String?)
        fun onNewImageAddedWithDeniedPermission()
    }

    private var isObserving = false

    /**
     * Passing a main-looper Handler makes onChange, and so every listener callback, run on the
     * main thread.
     */
    private val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            onImageChanged(uri)
        }
    }

    fun startScreenshotDetection() {
        if (isObserving) return
        // notifyForDescendants is true, so changes reported on single image URIs under the
        // collection also reach onChange.
        activity.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver
        )
        isObserving = true
    }

    fun stopScreenshotDetection() {
        if (!isObserving) return
        activity.contentResolver.unregisterContentObserver(contentObserver)
        isObserving = false
    }

    private fun onImageChanged(uri: Uri?) {
        // From API 33 image reads are granted as READ_MEDIA_IMAGES, earlier as
        // READ_EXTERNAL_STORAGE; checking the other one would report a denial.
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            listener.onNewImageAddedWithDeniedPermission()
            return
        }

        // A deleted image leaves no row, so nothing is reported for it.
        val path = findNewestImagePath(uri ?: MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ?: return

        // While the screen is hidden only the fact of the change is kept; onStart reports it.
        if (activity is NewImageDetectionActivity && !activity.isActive) {
            activity.isImageChanged = true
            return
        }
        listener.onNewImageAdded(path)
    }

    @Suppress("DEPRECATION")
    private fun findNewestImagePath(uri: Uri): String? {
        // With DATE_ADDED descending, the first row is the most recently added image; a
        // single-image URI narrows the query to that row. A null cursor or no rows gives null.
        return activity.contentResolver.query(
            uri, arrayOf(MediaStore.Images.Media.DATA), null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }
}
