/*
 * Shows the font family and text color of the selected nick object and lets the user change them
 * through a font selection dialog and a color picker, passing each choice to the
 * PropertyChangedListener. setNickObject decides where the shown values come from and stores the
 * object that both dialogs later report against. textColor is shared state: it is filled from the
 * object, seeds the picker and is replaced by the picked color.
 */
package com.landenor.smingpicmaker.make_nick.sub_panel

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ContentMakeNickFontBinding
import com.landenor.smingpicmaker.dialog.FontSelectDialog
import com.landenor.smingpicmaker.make_nick.PropertyChangedListener
import com.landenor.smingpicmaker.nick.ImageObject
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.nick.NickWatermark
import com.landenor.smingpicmaker.nick.TextObject

class FontPanel(
    private val binding: ContentMakeNickFontBinding,
    activity: AppCompatActivity,
    listener: PropertyChangedListener
) : BasePanel(listener, binding.root), View.OnClickListener {

    private val context: Context = activity
    private val fragmentManager = activity.supportFragmentManager
    private var textColor = 0

    init {
        binding.layoutFontFamily.setOnClickListener(this)
        binding.layoutTextColor.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.layout_font_family -> onFontClick()
            R.id.layout_text_color -> onColorClick()
        }
    }

    fun setNickObject(nickObject: NickObject, watermark: NickWatermark?) {
        // An ImageObject leaves the panel untouched, including the stored object, so the dialogs
        // keep reporting against the previous one.
        if(nickObject is ImageObject) // do nothing
            return
        val fontFileName: String?
        if(nickObject.isWatermarkObject && watermark != null) {
            fontFileName = watermark.fontFamily
            textColor = watermark.textColor
        } else if(nickObject is TextObject) {
            fontFileName = nickObject.fontFamily
            textColor = nickObject.textColor
        } else {
            // With no source found, the font label keeps its old text and textColor keeps its
            // previous value, which is reapplied to the swatch.
            fontFileName = null
        }

        if(fontFileName != null)
            bindFontFamily(fontFileName)
        binding.imgSelColor.setColorFilter(textColor)

        myNickObject = nickObject
    }

    private fun bindFontFamily(fontFileName: String, fontDspName: String? = null) {
        // The font dialog supplies a display name, avoiding a lookup; setNickObject passes none,
        // so the name is derived from the file name through C.
        val displayName =
            fontDspName ?: C.getFontDisplayName(context, fontFileName)
        val typeface = C.getTypefaceFromFontName(context, fontFileName)
        binding.txtFontFamily.text = displayName
        binding.txtFontFamily.typeface = typeface
    }

    private fun onFontClick() {
        FontSelectDialog.newInstance(context.getString(R.string.label_select_font))
            .setListener { dialog, fontDisplayName, fontFileName ->
                dialog.dismiss()
                bindFontFamily(fontFileName, fontDisplayName)
                // The label is updated before reporting, so the panel shows the new font whatever
                // the listener does with it.
                propertyChangedListener.onFontChanged(myNickObject as TextObject, fontFileName)
            }
            .show(fragmentManager, "no_tag")
    }

    private fun onColorClick() {
        ColorPickerDialogBuilder
            .with(context)
            .initialColor(textColor)
            .lightnessSliderOnly()
            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
            .density(8)
            .setPositiveButton(android.R.string.ok) { _, selectedColor, _ ->
                textColor = selectedColor
                // The swatch and textColor are updated first, so reopening the picker starts from
                // the chosen color; cancel changes nothing.
                binding.imgSelColor.setColorFilter(textColor)
                propertyChangedListener.onTextColorChanged(
                    myNickObject as TextObject,
                    selectedColor
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .build()
            .show()
    }

}
