/*
 * Hosts a finger-drawing canvas (binding.finger) and the controls that tune it. Two seek bars feed
 * stroke width and touch tolerance, plus/minus buttons step those seek bars, and dialogs pick
 * brush color and brush type. The brush color is read from MySettings on creation and written back
 * whenever a new color is confirmed. On the OK action a modified drawing is turned into a bitmap,
 * saved to the temp directory as PNG, and its path is returned to the caller under the
 * "image_path" extra.
 */
package com.landenor.smingpicmaker

import android.content.Intent
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.landenor.smingpicmaker.databinding.ActivityFingerPaintBinding
import com.landenor.smingpicmaker.util.BitmapManager
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyFileController
import com.landenor.smingpicmaker.util.MySettings

import java.io.IOException

class FingerPaintActivity : CommonInsetActivity() {
    /**
     * Assigned in onCreate; every listener and click handler below dereferences it, so none may
     * run before onCreate.
     */
    private lateinit var binding: ActivityFingerPaintBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFingerPaintBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Both bars share one listener that routes by view id. Programmatic progress changes from
        // the less/more buttons also reach it, so the canvas always follows the bar's value.
        binding.seekbarThickness.setOnSeekBarChangeListener(seekBarChangeListener)
        binding.seekbarTolerance.setOnSeekBarChangeListener(seekBarChangeListener)

        // Seeds both the swatch tint and the canvas stroke from the same saved color so they start
        // out matching.
        val color = MySettings.getLastUsedFingerPaintBrushColor(this)
        binding.imgBrushColor.setColorFilter(color)
        binding.finger.setStrokeColor(color)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_finger_paint, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        val itemId = item.itemId
        // Up navigation finishes without setting a result, discarding any drawing.
        if (itemId == android.R.id.home) {
            finish()
        } else if (itemId == R.id.action_ok) {
            // With nothing drawn there is nothing to save, so the caller gets no RESULT_OK.
            if (!binding.finger.isModified) {
                finish()
            } else {
                // A null drawable also ends the activity without a result.
                val drawable = binding.finger.drawable
                    ?: run { finish(); return true }

                // The canvas's bounded rectangle is passed with the drawable to BitmapManager to
                // produce the bitmap that gets saved.
                val boundedRect = binding.finger.boundedRect
                val displayFrameBitmap = BitmapManager.convertFromDrawable(drawable, boundedRect)
                val path = saveBitmap(displayFrameBitmap)

                // A null path means saving failed and saveBitmap already showed a toast; the
                // activity still finishes, leaving the default canceled result.
                if (null != path) {
                    val intent = Intent()
                    intent.putExtra("image_path", path)
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    private val seekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            when (seekBar.id) {
                R.id.seekbar_thickness -> binding.finger.setStrokeWidth(progress)
                R.id.seekbar_tolerance -> {
                    binding.finger.setTouchTolerance(progress)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * Returns the saved file's path, or null when MyFileController throws IOException. In that
     * case the exception goes to CommonUtil.writeException and its message is shown in a long
     * toast; other exception types are not caught here.
     */
    private fun saveBitmap(bitmap: Bitmap): String? {
        val imgFileName = C.getFormattedCurrentDateTime("yyyyMMddHHmmss") + ".png"
        var path: String? = null
        try {
            val imgFile = MyFileController.saveBitmapToTempDir(this, bitmap, imgFileName)
            path = imgFile.path
        } catch (e: IOException) {
            CommonUtil.writeException(e)
            Toast.makeText(this, e.localizedMessage, Toast.LENGTH_LONG).show()
        }
        return path
    }

    fun onBtnUndoClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        binding.finger.undo()
    }

    fun onBtnClearClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        binding.finger.clear()
    }

    /**
     * The picker starts from the canvas's current stroke color. Only OK applies the choice,
     * updating the tapped swatch, the canvas and the stored setting together; Cancel leaves all
     * three as they were.
     */
    fun onBrushColorClick(view: View) {
        val activity = this
        val imgView = view as ImageView
        ColorPickerDialogBuilder
                .with(activity)
                .initialColor(binding.finger.strokeColor)
                .lightnessSliderOnly()
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton(android.R.string.ok) { _: DialogInterface?, selectedColor: Int, _: Array<Int>? ->
                    imgView.setColorFilter(selectedColor)
                    activity.binding.finger.setStrokeColor(selectedColor)
                    MySettings.setLastUsedFingerPaintBrushColor(activity, selectedColor)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .build()
                .show()
    }

    fun onBrushTypeClick(view: View) {
        val items = arrayOf<CharSequence>(
                getString(R.string.label_brush_type_basic),
                getString(R.string.label_brush_type_embossing),
                getString(R.string.label_brush_type_blur))
        val textView = view as TextView
        AlertDialog.Builder(this)
                .setItems(items) { _, which ->
                    when (which) {
                        0 -> binding.finger.normal()
                        1 -> binding.finger.emboss()
                        2 -> binding.finger.blur()
                        else -> return@setItems
                    }
                    textView.text = items[which]
                }
                .show()
    }

    /**
     * Clamped at 0, where a press does nothing. Otherwise progress 5 becomes 4, and the shared
     * seek bar listener forwards 4 to setStrokeWidth.
     */
    fun onBrushThickLessClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        val progress = binding.seekbarThickness.progress
        if (progress <= 0) return
        binding.seekbarThickness.progress = progress - 1
    }

    fun onBrushThickMoreClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        val progress = binding.seekbarThickness.progress
        // Clamped at the bar's max; below it, progress rises by one and the listener passes the
        // new width to the canvas.
        if (progress >= binding.seekbarThickness.max) return
        binding.seekbarThickness.progress = progress + 1
    }

    /**
     * Same clamping as the thickness buttons, but the listener forwards the new value to
     * setTouchTolerance.
     */
    fun onBrushToleranceLessClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        val progress = binding.seekbarTolerance.progress
        if (progress <= 0) return
        binding.seekbarTolerance.progress = progress - 1
    }

    fun onBrushToleranceMoreClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        val progress = binding.seekbarTolerance.progress
        if (progress >= binding.seekbarTolerance.max) return
        binding.seekbarTolerance.progress = progress + 1
    }
}
