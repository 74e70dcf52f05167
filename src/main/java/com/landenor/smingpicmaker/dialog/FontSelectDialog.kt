/*
 * Shows a titled list of font samples in an alert dialog and reports the picked font to a
 * listener. onCreateDialog inflates the layout, and applyFont pairs each sample view with the font
 * value at the same index of arr_fonts_value, setting the view's label, tag and typeface.
 * setOnItemClickListener then makes each tap hand back that label and tag. The caller chains
 * setListener after newInstance.
 */
package com.landenor.smingpicmaker.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.DialogFontSelectBinding

class FontSelectDialog : DialogFragment() {
    fun interface FontSelectDialogListener {
        fun onItemClick(dialog: DialogFragment, fontDspName: String, fontFileName: String)
    }
    private var mListener: FontSelectDialogListener? = null
    private lateinit var binding: DialogFontSelectBinding

    companion object {
        private const val BUNDLE_KEY_TITLE = "title"
        /**
         * The title goes into the arguments bundle, so requireArguments can still read it after
         * the system recreates the fragment.
         */
        fun newInstance(title: String?): FontSelectDialog {
            val args = Bundle()
            args.putString(BUNDLE_KEY_TITLE, title)
            val fragment = FontSelectDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Order matters: position i here must match entry i of arr_fonts_value, because applyFont
     * pairs the two only by index.
     */
    private fun getFontViewArray(): Array<TextView> {
        val tvArray : Array<TextView> = arrayOf(
            binding.txtDefault,
            binding.txtNanumPen,
            binding.txtNanumSquare,
            binding.txtYanoljaYa,
            binding.txtGabiaSolmee,
            binding.txtGabiaBombaram,
            binding.txtGabiaNapjak,
            binding.txtBmDohyeon,
            binding.txtBmJua,
            binding.txtBmYeonsung,
            binding.txtBmKiranghaerang,
            binding.txtSwagger,
            binding.txtTvnEnjoyStories,
            binding.txtTmonMonsori,
            binding.txtCircle,
            binding.txtGyeonggiTitle,
            binding.txtGoyang,
            binding.txtYisunshinDotum,
            binding.txtPyungchangPeaceBold,
            binding.txtPyungchangPeaceLight
        )
        return tvArray
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)
        // The binding has to exist before applyFont and the click setup touch its views.
        binding = DialogFontSelectBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(requireContext())
        val dialogTitle = requireArguments().getString(BUNDLE_KEY_TITLE)
        applyFont(getFontViewArray())
        setOnItemClickListener(getFontViewArray())
        builder.setView(binding.root).setTitle(dialogTitle)
        return builder.create()
    }

    /**
     * Returns this so the call can chain onto newInstance. The listener lives only in this field,
     * so a recreated fragment starts without one.
     */
    fun setListener(listener: FontSelectDialogListener?) : FontSelectDialog {
        mListener = listener
        return this
    }

    private fun setOnItemClickListener(tvArray: Array<TextView>) {
        for (tv in tvArray) {
            tv.setOnClickListener {
                (it as TextView)
                // applyFont set the tag to the font file name, so the listener gets both the shown
                // name and the file name of the tapped view.
                mListener?.onItemClick(this, it.text.toString(), it.tag as String)
            }
        }
    }

    private fun applyFont(tvArray: Array<TextView>) {
        for (i in tvArray.indices) {
            val tv = tvArray[i]
            val fontFileName = C.getStringFromArray(requireContext(), R.array.arr_fonts_value, i)
            tv.text = C.getFontDisplayName(requireContext(), fontFileName)
            tv.tag = fontFileName
            // For "default" the view keeps its layout typeface; any other value is loaded as a
            // path under the app's assets.
            if (fontFileName != "default") {
                tv.typeface = Typeface.createFromAsset(requireContext().assets, fontFileName)
            }
         }
    }
}
