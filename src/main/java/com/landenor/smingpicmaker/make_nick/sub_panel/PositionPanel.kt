/*
 * Edits a nick object's position and drawing order: x and y seekbars with arrow buttons for single
 * steps, and a z-order number with minus and plus buttons. Every change is sent to the
 * PropertyChangedListener with the current object, and only once setNickObject has stored one. The
 * z-order has no seekbar, so the text of txtZOrder is its only store and is parsed back on each
 * click. updatePosition re-reads the stored object's point when it has been moved by other means.
 */
package com.landenor.smingpicmaker.make_nick.sub_panel

import android.view.View
import android.widget.SeekBar
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ContentMakeNickPositionBinding
import com.landenor.smingpicmaker.make_nick.PropertyChangedListener
import com.landenor.smingpicmaker.nick.NickObject

class PositionPanel(
    private val binding: ContentMakeNickPositionBinding,
    listener: PropertyChangedListener
) : BasePanel(listener, binding.root), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    init {
        binding.btnLeft.setOnClickListener(this)
        binding.btnRight.setOnClickListener(this)
        binding.btnUp.setOnClickListener(this)
        binding.btnDown.setOnClickListener(this)
        binding.btnZMinus.setOnClickListener(this)
        binding.btnZPlus.setOnClickListener(this)

        binding.seekbarXPos.setOnSeekBarChangeListener(this)
        binding.seekbarYPos.setOnSeekBarChangeListener(this)
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.btn_left -> onBtnXPosClick(-1)
            R.id.btn_right -> onBtnXPosClick(1)
            R.id.btn_up -> onBtnYPosClick(-1)
            R.id.btn_down -> onBtnYPosClick(1)
            R.id.btn_z_minus -> onBtnZOrderClick(-1)
            R.id.btn_z_plus -> onBtnZOrderClick(1)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Programmatic updates from setNickObject, updatePosition and the buttons arrive with
        // fromUser false, so only drags are reported here.
        if(fromUser && myNickObject != null) {
            when(seekBar.id) {
                R.id.seekbar_x_pos -> propertyChangedListener.onPositionXChanged(myNickObject!!, progress)
                R.id.seekbar_y_pos -> propertyChangedListener.onPositionYChanged(myNickObject!!, progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }

    /** Public **************************************************************/
    fun setNickObject(nickObject: NickObject) {
        binding.seekbarXPos.progress = nickObject.point.x
        binding.seekbarYPos.progress = nickObject.point.y
        binding.txtZOrder.text = nickObject.zOrder.toString()

        myNickObject = nickObject
    }

    /**
     * Does nothing before setNickObject. It refreshes the seekbars only and leaves the z-order
     * text as it was.
     */
    fun updatePosition() {
        if(myNickObject == null)
            return

        // Like setNickObject, this moves the bars without reporting back, since fromUser is false.
        binding.seekbarXPos.progress = myNickObject!!.point.x
        binding.seekbarYPos.progress = myNickObject!!.point.y
    }

    /** Private *************************************************************/
    // btn_left clicked : amount = -1
    // btn_right clicked : amount = 1
    private fun onBtnXPosClick(amount: Int) {
        // Reports the bar's progress after the step, so nothing is sent when the bar is already at
        // 0 or at its maximum.
        val ret = SeekbarUtil.changeProgress(binding.seekbarXPos, amount, 0)
        if(ret && myNickObject != null) {
            propertyChangedListener.onPositionXChanged(myNickObject!!, binding.seekbarXPos.progress)
        }
    }

    // btn_up clicked : amount = -1
    // btn_down clicked : amount = 1
    private fun onBtnYPosClick(amount: Int) {
        val ret = SeekbarUtil.changeProgress(binding.seekbarYPos, amount, 0)
        if(ret && myNickObject != null) {
            propertyChangedListener.onPositionYChanged(myNickObject!!, binding.seekbarYPos.progress)
        }
    }

    // btn_z_minus clicked : amount = -1
    // btn_z_plus clicked : amount = 1
    private fun onBtnZOrderClick(amount: Int) {
        // Relies on txtZOrder holding an integer, as written by setNickObject and by this method.
        val currentZOrder = Integer.parseInt(binding.txtZOrder.text.toString())
        // For example, text "5" with the minus button gives 4, which is passed to C.boundaryCheck
        // with the bounds 0 and 9999.
        val changedZOrder =
            C.boundaryCheck(0, MAX_ZORDER_VALUE, currentZOrder + amount)
        binding.txtZOrder.text = changedZOrder.toString()
        // The result is reported on every click while an object is set, without comparing it to
        // the previous value.
        if(myNickObject != null) {
            propertyChangedListener.onZorderChanged(myNickObject!!, changedZOrder)
        }
    }

    companion object {
        private const val MAX_ZORDER_VALUE = 9999
    }
}
