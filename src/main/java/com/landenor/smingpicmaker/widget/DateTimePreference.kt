/*
 * A settings row that holds a date-time format string. The string comes from storage or the XML
 * default, is persisted, and is shown in the row's text view on every bind.
 */
package com.landenor.smingpicmaker.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.landenor.smingpicmaker.R

/**
 * 日付と時間設定
 */
class DateTimePreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  Preference(context, attrs, defStyleAttr) {

  private var datetimeFmt: String? = null

  init {
    layoutResource = R.layout.preference_datetime_picker
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    holder.itemView.findViewById<TextView>(R.id.txt_date_format)!!.text = datetimeFmt
  }

  override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
    return a.getString(index)
  }

  override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
    setValue(when {
      restorePersistedValue -> {
        // Falls back to the in-memory format, which starts as null. When nothing is stored, a
        // default must exist, because the result is asserted non-null.
        getPersistedString(datetimeFmt)
      }
      else -> {
        defaultValue as String?
      }
    }!!)
  }

  private fun setValue(value: String) {
    if (shouldPersist()) {
      persistString(value)
    }
    // Only a changed string triggers notifyChanged and a rebind.
    if (value != datetimeFmt) {
      datetimeFmt = value
      notifyChanged()
    }
  }

  var formatText: String?
    get() = datetimeFmt
    set(fmtText) {
      setValue(fmtText!!)
    }
}
