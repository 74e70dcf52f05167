/*
 * Inflates the capture_button layout into itself and refuses both focus and touch, so the embedded
 * layout is display-only.
 */
package com.landenor.smingpicmaker.autocap

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

import com.landenor.smingpicmaker.R

class TouchableView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.capture_button, this)
        isFocusable = false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves every touch unconsumed, so it is passed back up to the parent.
        return false
    }
}
