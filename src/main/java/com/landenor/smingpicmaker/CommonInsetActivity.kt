/*
 * Base activity that, on Android 15 (VANILLA_ICE_CREAM) and later, draws behind the system bars
 * and pads the decor view by their insets, filling that padding with a colour; subclasses get this
 * by extending it and calling super.onCreate.
 */
package com.landenor.smingpicmaker

import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

abstract class CommonInsetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // YouTubeWebViewActivity gets C.YOUTUBE_RED, and every other subclass gets
            // colorPrimaryDark.
            applyInsets(if (this is YouTubeWebViewActivity) {
                C.YOUTUBE_RED
            } else {
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
            })
        }
    }

    private fun applyInsets(color: Int) {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime())

            // MakeNickActivity ignores the keyboard inset
            val adjustedBottom = when (this) {
                is MakeNickActivity -> systemBars.bottom
                else -> max(systemBars.bottom, keyboard.bottom)
            }

            view.setPadding(systemBars.left, systemBars.top, systemBars.right, adjustedBottom)
            view.setBackgroundColor(color)

            // Returning CONSUMED keeps child views from receiving these insets.
            WindowInsets.CONSUMED
        }
    }
}
