/*
 * Binds the shadow controls of the nick editor to a NickObject and reports each user edit to the
 * PropertyChangedListener. The controls are a draw-shadow switch, a color swatch that opens a
 * color picker, and three seek bars with step buttons for radius, dx and dy. setNickObject fills
 * the widgets from the object and then stores it as myNickObject, and the callbacks forward a
 * change only when that object is non-null. A view tag on the switch separates programmatic
 * updates from user toggles, and the switch state enables or disables every other control.
 */
package com.landenor.smingpicmaker.make_nick.sub_panel

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ContentMakeNickShadowBinding
import com.landenor.smingpicmaker.make_nick.PropertyChangedListener
import com.landenor.smingpicmaker.nick.NickObject

/**
 * One instance listens for clicks, seek-bar changes and checked changes on all its widgets, and
 * chooses what to do by the view id.
 */
class ShadowPanel(
        private val binding: ContentMakeNickShadowBinding,
        activity: AppCompatActivity,
        listener: PropertyChangedListener
) : BasePanel(listener, binding.root), View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Used only to build the color picker dialog; the activity is kept as a plain Context.
     */
    private val context: Context = activity
    /**
     * Color the picker opens on; it stays 0 until setNickObject or a confirmed pick sets it.
     */
    private var shadowColor: Int = 0


    init {
        // The tag is set before the listener is attached, so any toggle counts as a user action
        // unless setNickObject clears the tag first.
        binding.switchDrawShadow.setTag(R.id.TAG_FROM_USER, true)
        binding.switchDrawShadow.setOnCheckedChangeListener(this)
        binding.layoutShadowColor.setOnClickListener(this)
        binding.btnRadiusLess.setOnClickListener(this)
        binding.seekbarRadius.setOnSeekBarChangeListener(this)
        binding.btnRadiusMore.setOnClickListener(this)
        binding.btnDxLeft.setOnClickListener(this)
        binding.seekbarDx.setOnSeekBarChangeListener(this)
        binding.btnDxRight.setOnClickListener(this)
        binding.btnDyUp.setOnClickListener(this)
        binding.seekbarDy.setOnSeekBarChangeListener(this)
        binding.btnDyDown.setOnClickListener(this)
    }


    /**
     * Each step button moves its value by one, for example btn_dy_up passes -1 and btn_dy_down
     * passes +1; ids not listed are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_shadow_color -> onColorClick()
            R.id.btn_radius_less -> onBtnRadiusClick(-1)
            R.id.btn_radius_more -> onBtnRadiusClick(1)
            R.id.btn_dx_left -> onBtnDxClick(-1)
            R.id.btn_dx_right -> onBtnDxClick(1)
            R.id.btn_dy_up -> onBtnDyClick(-1)
            R.id.btn_dy_down -> onBtnDyClick(1)
        }
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // Comparing with true also treats a missing (null) tag as not coming from the user.
        val fromUser = compoundButton.getTag(R.id.TAG_FROM_USER) == true
        if (fromUser) {
            myNickObject?.let { propertyChangedListener.onDrawShadowChanged(it, isChecked) }
        }
        // This runs for both user and programmatic toggles, so the other controls always follow
        // the switch.
        enableControls(isChecked)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code (fromUser false), as in setNickObject, is dropped so that loading
        // an object is not reported back as an edit; with no object, nothing is sent.
        if (!fromUser || myNickObject == null) return
        when (seekBar.id) {
            // The raw progress is sent as the value, so dragging the radius bar to 12 reports a
            // radius of 12.
            R.id.seekbar_radius -> propertyChangedListener.onShadowRadiusChanged(myNickObject!!, progress)
            R.id.seekbar_dx->propertyChangedListener.onShadowDxChanged(myNickObject!!, progress)
            R.id.seekbar_dy->propertyChangedListener.onShadowDyChanged(myNickObject!!, progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        //nothing to do
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        //nothing to do
    }


    fun setNickObject(nickObject: NickObject) {
        // The tag is cleared around setting isChecked so the resulting onCheckedChanged skips the
        // listener, then restored so later taps are reported again.
        binding.switchDrawShadow.setTag(R.id.TAG_FROM_USER, false)
        binding.switchDrawShadow.isChecked = nickObject.drawShadow
        binding.switchDrawShadow.setTag(R.id.TAG_FROM_USER, true)
        // These progress sets reach onProgressChanged with fromUser false, so they are not
        // reported.
        binding.seekbarRadius.progress = nickObject.shadowRadius
        binding.seekbarDx.progress = nickObject.shadowDx
        binding.seekbarDy.progress = nickObject.shadowDy
        shadowColor = nickObject.shadowColor
        binding.imgShadowColor.setColorFilter(nickObject.shadowColor)
        // Called directly because CompoundButton notifies only on an actual state change, so an
        // unchanged switch would not refresh the enabled state.
        enableControls(nickObject.drawShadow)
        // Stored only after the widgets are filled; the null checks in the callbacks make every
        // report depend on an object having been set.
        myNickObject = nickObject
    }


    /**
     * Opens the picker on shadowColor; OK updates the cached color, the swatch tint and the
     * listener, while Cancel changes nothing.
     */
    private fun onColorClick() {
        ColorPickerDialogBuilder
                .with(context)
                .initialColor(shadowColor)
                .lightnessSliderOnly()
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton(android.R.string.ok) { _, selectedColor, _ ->
                    this@ShadowPanel.shadowColor = selectedColor
                    binding.imgShadowColor.setColorFilter(selectedColor)
                    // The swatch and the cached color update even with no object; only the report
                    // needs one.
                    myNickObject?.let { propertyChangedListener.onShadowColorChanged(it, selectedColor) }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .build()
                .show()
    }

    /**
     * The report is made here, using the bar's progress read after changeProgress, and only when
     * changeProgress returns true.
     */
    private fun onBtnRadiusClick(direction: Int) {
        if (SeekbarUtil.changeProgress(binding.seekbarRadius, direction, 0))
            myNickObject?.let { propertyChangedListener.onShadowRadiusChanged(it, binding.seekbarRadius.progress) }
    }

    private fun onBtnDxClick(direction: Int) {
        if (SeekbarUtil.changeProgress(binding.seekbarDx, direction, 0))
            myNickObject?.let { propertyChangedListener.onShadowDxChanged(it, binding.seekbarDx.progress) }
    }

    private fun onBtnDyClick(direction: Int) {
        if (SeekbarUtil.changeProgress(binding.seekbarDy, direction, 0))
            myNickObject?.let { propertyChangedListener.onShadowDyChanged(it, binding.seekbarDy.progress) }
    }

    /**
     * Turns every shadow control on or off except the switch itself, which stays usable so the
     * shadow can be turned back on.
     */
    private fun enableControls(enabled: Boolean) {
        binding.layoutShadowColor.isEnabled = enabled
        binding.btnRadiusLess.isEnabled = enabled
        binding.seekbarRadius.isEnabled = enabled
        binding.btnRadiusMore.isEnabled = enabled
        binding.btnDxLeft.isEnabled = enabled
        binding.seekbarDx.isEnabled = enabled
        binding.btnDxRight.isEnabled = enabled
        binding.btnDyUp.isEnabled = enabled
        binding.seekbarDy.isEnabled = enabled
        binding.btnDyDown.isEnabled = enabled
    }
}
