/*
 * Steps a seekbar's progress by a given amount. It returns false and leaves the bar unchanged when
 * the bar is already at its maximum or at minProgress in that direction.
 */
package com.landenor.smingpicmaker.make_nick.sub_panel

import android.widget.SeekBar

object SeekbarUtil {
	fun changeProgress(seekBar: SeekBar, amount: Int, minProgress: Int): Boolean {
		val progress = seekBar.progress
		if(progress == seekBar.max && amount > 0)
			return false
		else if(progress == minProgress && amount < 0)
			return false
		val targetProgress = progress + amount
		seekBar.progress = targetProgress
		return true
	}
}
