/*
 * Lets the user step left and right through a fixed list of app entries, holding the selection in
 * currIdx. Every change, from setCurrentApp or an arrow click, runs the same three steps. It
 * rewrites the position title, animates the arrows to match the directions still open, and shows
 * the chosen app's name and icon.
 */
package com.landenor.smingpicmaker.autocap

import android.content.Context
import android.view.View

import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ActivityAutoCaptureBinding
import com.landenor.smingpicmaker.util.MyAnimator

class SmingAppSelector(
    private val context: Context,
    private val binding: ActivityAutoCaptureBinding,
    private val listSmingAppInfo: List<SmingAppInfo>,
) {
    /**
     * Stays within 0..size-1 for a non-empty list. getCurrentSelection reads it directly, so on an
     * empty list that call throws.
     */
    private var currIdx: Int = 0

    init {
        binding.btnLeft.setOnClickListener(::setPrevApp)
        binding.btnRight.setOnClickListener(::setNextApp)
    }

    fun getCurrentSelection(): SmingAppInfo {
        return listSmingAppInfo[currIdx]
    }

    fun setCurrentApp(packageName: String?) {
        if (listSmingAppInfo.isEmpty()) return
        // A null or unmatched package name falls back to index 0.
        currIdx = packageName?.run { findIndexFromPackageName(this) } ?: 0
        updateTitle(currIdx)
        updateBtnState(currIdx)
        bindSmingAppInfo(listSmingAppInfo[currIdx])
    }

    fun setUserInteraction(isEnable: Boolean) {
        // Re-enabling goes through updateBtnState, so only arrows with somewhere to go reappear.
        // Disabling hides both at once, without animation.
        if (isEnable) updateBtnState(currIdx)
        else {
            binding.viewLeftBtn.visibility = View.INVISIBLE
            binding.viewRightBtn.visibility = View.INVISIBLE
        }
    }

    private fun setPrevApp(view: View) {
        // Keeps the index from going below 0; setNextApp stops at the last index the same way.
        if (currIdx == 0) return
        currIdx--
        updateTitle(currIdx)
        updateBtnState(currIdx)
        bindSmingAppInfo(listSmingAppInfo[currIdx])
    }

    private fun setNextApp(view: View) {
        if (currIdx == listSmingAppInfo.size - 1) return
        currIdx++
        updateTitle(currIdx)
        updateBtnState(currIdx)
        bindSmingAppInfo(listSmingAppInfo[currIdx])
    }

    private fun bindSmingAppInfo(smingAppInfo: SmingAppInfo) {
        binding.txtAppName.text = smingAppInfo.appName
        binding.imgAppIcon.visibility = View.INVISIBLE
        binding.imgAppIcon.setImageDrawable(smingAppInfo.appIcon)
        MyAnimator(binding.imgAppIcon, 2).animate()
    }

    private fun updateBtnState(currentIndex: Int) {
        // Animator mode: 2 shows the button, 1 hides it
        fun Boolean.toAnimatorMode(): Int = if (this) 2 else 1

        // Example with 3 apps at index 0: hasPrev is false, so the left arrow hides, and hasNext
        // (0 < 2) is true, so the right arrow shows.
        val hasPrev = currentIndex > 0
        val hasNext = currentIndex < listSmingAppInfo.size - 1

        MyAnimator(binding.viewLeftBtn, hasPrev.toAnimatorMode()).animate()
        MyAnimator(binding.viewRightBtn, hasNext.toAnimatorMode()).animate()
    }

    private fun updateTitle(currentIndex: Int) {
        val tot: Int = listSmingAppInfo.size
        val pattern = context.getString(R.string.msg_select_sming_app)
        // The position is shown one-based: index 1 of 3 apps passes 2 and 3 to the pattern.
        binding.txtSelectSmingAppTitle.text = String.format(pattern, currentIndex + 1, tot)
    }

    private fun findIndexFromPackageName(packageName: String): Int {
        return listSmingAppInfo
            .find { it.packageName == packageName }
            ?.run { listSmingAppInfo.indexOf(this) }
            ?: 0
    }
}
