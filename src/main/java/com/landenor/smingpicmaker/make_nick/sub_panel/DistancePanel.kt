/*
 * Binds a NickWatermark's horizontal and vertical distance, twist and rotation to four seekbars
 * and eight step buttons, and reports each change to the PropertyChangedListener. A drag is
 * reported from onProgressChanged. A button step moves its seekbar through SeekbarUtil and then
 * reports the seekbar's new progress itself. setNickWatermark must receive a non-null watermark
 * before anything is reported; until then the controls move but nothing is sent.
 */
package com.landenor.smingpicmaker.make_nick.sub_panel

import android.view.View
import android.widget.SeekBar
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ContentMakeNickDistanceBinding
import com.landenor.smingpicmaker.make_nick.PropertyChangedListener
import com.landenor.smingpicmaker.nick.NickWatermark

class DistancePanel(
    private val binding: ContentMakeNickDistanceBinding,
    listener: PropertyChangedListener
) : BasePanel(listener, binding.root), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Target of every report. It stays null until setNickWatermark receives a non-null watermark,
     * and a later null argument keeps the previous one.
     */
    private var nickWatermark: NickWatermark? = null

    init {
        binding.btnXNarrow.setOnClickListener(this)
        binding.btnXWide.setOnClickListener(this)
        binding.btnYNarrow.setOnClickListener(this)
        binding.btnYWide.setOnClickListener(this)
        binding.btnTwistLess.setOnClickListener(this)
        binding.btnTwistMore.setOnClickListener(this)
        binding.btnRotateCw.setOnClickListener(this)
        binding.btnRotateCcw.setOnClickListener(this)

        binding.seekbarDistX.setOnSeekBarChangeListener(this)
        binding.seekbarDistY.setOnSeekBarChangeListener(this)
        binding.seekbarTwist.setOnSeekBarChangeListener(this)
        binding.seekbarRotation.setOnSeekBarChangeListener(this)
    }

    /**
     * Each pair of buttons steps one value by -1 or +1; clockwise rotation is the decreasing step.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_x_narrow -> onBtnDistXClick(-1)
            R.id.btn_x_wide -> onBtnDistXClick(1)
            R.id.btn_y_narrow -> onBtnDistYClick(-1)
            R.id.btn_y_wide -> onBtnDistYClick(1)
            R.id.btn_twist_less -> onBtnTwistClick(-1)
            R.id.btn_twist_more -> onBtnTwistClick(1)
            R.id.btn_rotate_cw -> onBtnRotationClick(-1)
            R.id.btn_rotate_ccw -> onBtnRotationClick(1)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags are reported here, because progress changes made by setNickWatermark and
        // by the button handlers arrive with fromUser false. The button handlers report on their
        // own, so one click sends exactly one report.
        if(fromUser && nickWatermark != null) {
            when(seekBar.id) {
                R.id.seekbar_dist_x ->
                    propertyChangedListener.onWmDistanceXChanged(nickWatermark!!, progress)
                R.id.seekbar_dist_y ->
                    propertyChangedListener.onWmDistanceYChanged(nickWatermark!!, progress)
                R.id.seekbar_rotation ->
                    propertyChangedListener.onWmRotationChanged(nickWatermark!!, progress)
                R.id.seekbar_twist ->
                    propertyChangedListener.onWmTwistChanged(nickWatermark!!, progress)
            }
        }
    }

    /** do nothing *************************************************************/
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    fun setNickWatermark(nickWatermark: NickWatermark?) {
        if(nickWatermark == null)
            return

        // SeekBar keeps progress within its own range, so an out-of-range value shows clamped on
        // the bar while the watermark keeps its own value. These assignments send nothing back,
        // since fromUser is false.
        binding.seekbarDistX.progress = nickWatermark.distance.x
        binding.seekbarDistY.progress = nickWatermark.distance.y
        binding.seekbarTwist.progress = nickWatermark.twist
        binding.seekbarRotation.progress = nickWatermark.rotation

        this.nickWatermark = nickWatermark
    }


    /************ Private Methods ****************************************************/
    private fun onBtnDistXClick(amount: Int) {
        // A false result means the bar was already at its end in that direction, so no report is
        // sent; for example, a decrease at progress 0 changes nothing.
        val ret = SeekbarUtil.changeProgress(binding.seekbarDistX, amount, 0)
        if(ret && nickWatermark != null) {
            propertyChangedListener.onWmDistanceXChanged(nickWatermark!!, binding.seekbarDistX.progress)
        }
    }

    private fun onBtnDistYClick(amount: Int) {
        val ret = SeekbarUtil.changeProgress(binding.seekbarDistY, amount, 0)
        if(ret && nickWatermark != null) {
            propertyChangedListener.onWmDistanceYChanged(nickWatermark!!, binding.seekbarDistY.progress)
        }
    }

    private fun onBtnTwistClick(amount: Int) {
        val ret = SeekbarUtil.changeProgress(binding.seekbarTwist, amount, 0)
        if(ret && nickWatermark != null) {
            propertyChangedListener.onWmTwistChanged(nickWatermark!!, binding.seekbarTwist.progress)
        }
    }

    private fun onBtnRotationClick(amount: Int) {
        val ret = SeekbarUtil.changeProgress(binding.seekbarRotation, amount, 0)
        if(ret && nickWatermark != null) {
            propertyChangedListener.onWmRotationChanged(nickWatermark!!, binding.seekbarRotation.progress)
        }
    }
}
