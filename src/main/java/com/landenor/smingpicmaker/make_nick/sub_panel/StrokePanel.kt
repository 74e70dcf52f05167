/*
 * Binds a text object's stroke settings to the editor and reports user edits to the
 * PropertyChangedListener. The settings are a draw-stroke switch, a color swatch that opens a
 * color picker, and a thickness seek bar with step buttons. setNickObject loads values only when
 * the object is a TextObject but stores any NickObject as myNickObject. Every report casts
 * myNickObject to TextObject. The switch uses a view tag to tell user toggles from programmatic
 * ones, and its state enables or disables the other controls.
 */
package com.landenor.smingpicmaker.make_nick.sub_panel

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ContentMakeNickStrokeBinding
import com.landenor.smingpicmaker.make_nick.PropertyChangedListener
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.nick.TextObject

class StrokePanel(
        private val binding: ContentMakeNickStrokeBinding,
        activity: Activity,
        listener: PropertyChangedListener
) : BasePanel(listener, binding.root), View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Kept only to build the color picker dialog.
     */
    private val context: Context = activity
    /**
     * Current stroke color, used as the picker's starting color; it is 0 until a TextObject is
     * loaded or a color is picked.
     */
    private var strokeColor: Int = 0


    init {
        // Marked as user-driven before the listener is attached, so only setNickObject's own
        // update is treated as programmatic.
        binding.switchDrawStroke.setTag(R.id.TAG_FROM_USER, true)
        binding.layoutStrokeColor.setOnClickListener(this)
        binding.btnThicknessLess.setOnClickListener(this)
        binding.btnThicknessMore.setOnClickListener(this)
        binding.switchDrawStroke.setOnCheckedChangeListener(this)
        binding.seekbarThickness.setOnSeekBarChangeListener(this)
    }

    /**
     * The thickness buttons step by one in either direction; other ids are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_stroke_color -> onStrokeColorClick()
            R.id.btn_thickness_less -> onBtnThicknessClick(-1)
            R.id.btn_thickness_more -> onBtnThicknessClick(+1)
        }
    }


    //from input
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags are reported; progress set in setNickObject arrives with fromUser false.
        if (!fromUser) return
        propertyChangedListener.onStrokeThicknessChanged(myNickObject as TextObject, progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        //nothing to do
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        //nothing to do
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // A missing tag is not equal to true, so it counts as not coming from the user.
        val fromUser = compoundButton.getTag(R.id.TAG_FROM_USER) == true
        if (fromUser) {
            propertyChangedListener.onDrawStrokeChanged(myNickObject as TextObject, isChecked)
        }
        // The enabled state follows the switch for both user and programmatic toggles, and the
        // swatch image is disabled together with its layout.
        binding.layoutStrokeColor.isEnabled = isChecked
        binding.imgStrokeColor.isEnabled = isChecked
        binding.seekbarThickness.isEnabled = isChecked
        binding.btnThicknessLess.isEnabled = isChecked
        binding.btnThicknessMore.isEnabled = isChecked
    }

    fun setNickObject(nickObject: NickObject) {
        // For a non-text object the widgets keep their previous values, yet the object is still
        // stored below.
        if (nickObject is TextObject) {
            strokeColor = nickObject.strokeColor
            // Clearing the tag makes the onCheckedChanged raised by this set skip the listener
            // while still updating the enabled states; the tag is restored right after.
            binding.switchDrawStroke.setTag(R.id.TAG_FROM_USER, false)
            binding.switchDrawStroke.isChecked = nickObject.drawStroke
            binding.switchDrawStroke.setTag(R.id.TAG_FROM_USER, true)
            // Set from code, so onProgressChanged ignores it.
            binding.seekbarThickness.progress = nickObject.strokeWidth
            binding.imgStrokeColor.setColorFilter(nickObject.strokeColor)
        }
        myNickObject = nickObject
    }

    private fun onBtnThicknessClick(direction: Int) {
        // The new progress is reported here, and only when changeProgress returns true.
        if (SeekbarUtil.changeProgress(binding.seekbarThickness, direction, 0))
            propertyChangedListener.onStrokeThicknessChanged(myNickObject as TextObject, binding.seekbarThickness.progress)
    }

    /**
     * OK updates the cached color, the swatch tint and the listener in that order; Cancel leaves
     * all three untouched.
     */
    private fun onStrokeColorClick() {
        ColorPickerDialogBuilder
                .with(context)
                .initialColor(strokeColor)
                .lightnessSliderOnly()
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton(android.R.string.ok) { _, selectedColor, _ ->
                    this@StrokePanel.strokeColor = selectedColor
                    binding.imgStrokeColor.setColorFilter(selectedColor)
                    propertyChangedListener.onStrokeColorChanged(myNickObject as TextObject, selectedColor)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .build()
                .show()
    }
}
