/*
 * Base activity that ties new-image detection to the activity lifecycle through a
 * NewImageDetectionDelegate, which uses this activity as both context and listener. Detection
 * starts in onCreate and stops in onDestroy, and subclasses can also start or stop it directly.
 * isActive follows onStart and onStop. A pending isImageChanged flag is delivered as a single
 * onNewImageAdded(null) call on the next onStart. The listener callbacks are empty here so that
 * subclasses can override them.
 */
package com.landenor.smingpicmaker

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import com.landenor.smingpicmaker.util.NewImageDetectionDelegate

/**
 * スクリーンショット撮影を検出するアクティビティ
 */
abstract class NewImageDetectionActivity : CommonInsetActivity(), NewImageDetectionDelegate.NewImageDetectionListener {
    /**
     * True between onStart and onStop; nothing in this class reads it.
     */
    var isActive: Boolean = false
    /**
     * When this is true at onStart, onNewImageAdded runs once with a null path and the flag is
     * cleared, so a change recorded while the activity was stopped is reported once it becomes
     * visible again.
     */
    var isImageChanged = false
    /**
     * Built during construction, so the delegate already exists when onCreate starts detection.
     */
    private val screenshotDetectionDelegate: NewImageDetectionDelegate =
        NewImageDetectionDelegate(this, this)

    companion object {
        // Only permission results that carry this request code are handled here; every other code
        // is passed on to the superclass.
        private const val REQUEST_CODE_READ_MEDIA_PERMISSION = 3009
    }

    //================================================================================
    // Override
    //================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenshotDetectionDelegate.startScreenshotDetection()
    }

    override fun onStart() {
        super.onStart()
        isActive = true

        if (isImageChanged) {
            // The path is null because only the fact that something changed is replayed, not which
            // image changed.
            onNewImageAdded(null)
            isImageChanged = false
        }
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    fun startNewImageDetection() {
        screenshotDetectionDelegate.startScreenshotDetection()
    }

    fun stopNewImageDetection() {
        screenshotDetectionDelegate.stopScreenshotDetection()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the start in onCreate, so the delegate stops reporting once the activity is
        // destroyed.
        screenshotDetectionDelegate.stopScreenshotDetection()
    }

    //================================================================================
    // Override[NewImageDetectionListener]
    //================================================================================

    override fun onNewImageAdded(path: String?) {
    }

    override fun onNewImageAddedWithDeniedPermission() {
    }

    //================================================================================
    // Override[ActivityCompat.OnRequestPermissionsResultCallback]
    //================================================================================

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_READ_MEDIA_PERMISSION) {
            // 要求が中断された場合は結果が空になる
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Only the first grant result is checked, so the toast appears when the first
                // requested permission is denied.
                showReadExternalStoragePermissionDeniedMessage()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    //================================================================================
    // Private
    //================================================================================

    private fun showReadExternalStoragePermissionDeniedMessage() {
        Toast.makeText(
            this,
            "Read external storage permission has denied",
            Toast.LENGTH_SHORT
        ).show()
    }
}
