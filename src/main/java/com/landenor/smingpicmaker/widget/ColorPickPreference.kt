/*
 * A settings row that shows a stored int color as a tinted swatch and persists it. Clicks go to an
 * externally set listener along with the swatch view. The color setter uses the same
 * persist-then-notify path as the initial load.
 */
package com.landenor.smingpicmaker.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.landenor.smingpicmaker.R

class ColorPickPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  Preference(context, attrs, defStyleAttr) {

  private var selColor = 0
  private var itemClickListener: View.OnClickListener? = null
  private lateinit var selColorView: ImageView

  init {
    layoutResource = R.layout.preference_color_picker
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    selColorView = holder.itemView.findViewById<ImageView>(R.id.img_sel_color)!!
    selColorView.setColorFilter(selColor)
  }

  override fun onClick() {
    super.onClick()
    // Relies on onBindViewHolder having assigned the swatch view before any click.
    itemClickListener?.onClick(selColorView)
  }

  override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
    return a.getInt(index, 0)
  }

  override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
    setValue(when {
      restorePersistedValue -> {
        // The in-memory color, which is 0 until one is set, is the fallback when nothing is
        // persisted.
        getPersistedInt(selColor)
      }
      else -> {
        defaultValue as Int
      }
    })
  }

  private fun setValue(value: Int) {
    if (shouldPersist()) {
      persistInt(value)
    }

    // The value is persisted even when unchanged, but notifyChanged rebinds the row only on a real
    // change, such as 0 to 0xFFFF0000.
    if (value != selColor) {
      selColor = value
      notifyChanged()
    }
  }

  fun setPreferenceClickListener(listener: View.OnClickListener) {
    itemClickListener = listener
  }

  var color: Int
    get() = selColor
    set(value) {
      setValue(value)
    }
}
