/*
 * Runs the basic-settings controls for the selected nick object or watermark: size and opacity
 * bars with -/+ buttons, text input, date format and the add-date switch. setNickObject fills the
 * controls from either the watermark or the object, picks which rows to show by object type, and
 * then stores both references. Later user edits from the buttons, bars, dialogs and switch go to
 * PropertyChangedListener together with those stored references. Size and opacity never go below
 * 5: they are clamped while dragging and snapped back on release. The TAG_FROM_USER tag on the
 * switch tells user toggles apart from programmatic ones, so only user toggles are reported.
 */
package com.landenor.smingpicmaker.make_nick.sub_panel

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ContentMakeNickBasicBinding
import com.landenor.smingpicmaker.dialog.TextInputDialog
import com.landenor.smingpicmaker.dialog.datetime.DateTimeFormatDialog
import com.landenor.smingpicmaker.make_nick.PropertyChangedListener
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.nick.NickWatermark
import com.landenor.smingpicmaker.nick.TextObject
import com.landenor.smingpicmaker.util.MyAnimator
import kotlin.math.max

/**
 * 우측의 기본설정 내용을 조종하는 패널이다.
 * @param fragmentManager 날자형식설정을 위한 대화창을 현시하기 위해 필요하다.
 */
class BasicPanel(
    private val binding: ContentMakeNickBasicBinding,
    private val fragmentManager: FragmentManager,
    propertyChangedListener: PropertyChangedListener
) : BasePanel(propertyChangedListener, binding.root),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set by setNickObject and may be null. While it is null, add-date toggles are not reported.
     */
    private var nickWatermark: NickWatermark? = null

    init {
        binding.btnSizeLess.setOnClickListener(this)
        binding.btnSizeMore.setOnClickListener(this)

        binding.btnOpacityLess.setOnClickListener(this)
        binding.btnOpacityMore.setOnClickListener(this)

        binding.btnEditText.setOnClickListener(this)
        binding.txtInputText.setOnClickListener(this)

        binding.txtDateFormat.setOnClickListener(this)

        binding.seekbarSize.setOnSeekBarChangeListener(this)
        binding.seekbarOpacity.setOnSeekBarChangeListener(this)

        binding.switchAddDate.setOnCheckedChangeListener(this)
        // The tag starts as true, so toggles count as user changes. bindWatermarkData sets it to
        // false only around its own programmatic change.
        binding.switchAddDate.setTag(R.id.TAG_FROM_USER, true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_size_less -> onBtnSizeClick(-1)
            R.id.btn_size_more -> onBtnSizeClick(1)

            R.id.btn_opacity_less -> onBtnOpacityClick(-1)
            R.id.btn_opacity_more -> onBtnOpacityClick(1)

            R.id.txt_input_text,
            R.id.btn_edit_text -> onTextClick(binding.txtInputText)

            R.id.txt_date_format -> onDateFormatClick(binding.txtDateFormat)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * When the bar is released below its minimum, it snaps back up and the listener is told
     * through onMinimumValueLimited. For example, size released at 3 becomes 5.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val minValue = when {
            seekBar.id == R.id.seekbar_size && seekBar.progress < MIN_SIZE_VALUE -> MIN_SIZE_VALUE
            seekBar.id == R.id.seekbar_opacity && seekBar.progress < MIN_ALPHA_VALUE -> MIN_ALPHA_VALUE
            else -> -1
        }

        if (minValue != -1) {
            seekBar.progress = minValue
            propertyChangedListener.onMinimumValueLimited(minValue)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code (data binding, the release snap, updateSize) is ignored here, so
        // those changes are not sent back as edits.
        if (!fromUser) return

        when (seekBar.id) {
            R.id.seekbar_size -> {
                // While dragging, values below the minimum are reported as the minimum. For
                // example, dragging size to 2 reports 5 while the bar still shows 2 until it is
                // released.
                val sizeProgress = max(progress.toDouble(), MIN_SIZE_VALUE.toDouble()).toInt()
                myNickObject?.let {
                    propertyChangedListener.onSizeChanged(it, sizeProgress)
                }
            }
            R.id.seekbar_opacity -> {
                val alphaProgress = max(progress.toDouble(), MIN_ALPHA_VALUE.toDouble()).toInt()
                myNickObject?.let {
                    propertyChangedListener.onOpacityChanged(it, alphaProgress)
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val animType = if (isChecked) 2 else 0
        // The date-format row animates on every change of the switch, including the programmatic
        // one made in bindWatermarkData.
        MyAnimator(binding.layoutDateFormat, animType).animate()

        // A change is reported only when the tag says it came from the user and a watermark is
        // bound.
        if (buttonView.getTag(R.id.TAG_FROM_USER) == true && nickWatermark != null) {
            propertyChangedListener.onWmAddDateChanged(nickWatermark!!, isChecked)
        }
    }

    /**
     * 현재 NickObject 를 설정한다.
     */
    fun setNickObject(nickObject: NickObject, watermark: NickWatermark?) {
        // Watermark objects take their values from watermark, which must be non-null here. Other
        // objects take them from themselves.
        if (nickObject.isWatermarkObject) {
            bindWatermarkData(watermark!!)
        } else {
            bindNickObjectData(nickObject)
        }

        setupSubItemVisibility(nickObject)

        // The references are stored after binding. The programmatic switch change during binding
        // is therefore checked against the previous watermark, but the false tag already stops it
        // from being reported.
        myNickObject = nickObject
        nickWatermark = watermark
    }

    fun updateSize() {
        // Reads the size from the stored nick object, even when a watermark was bound, and throws
        // if setNickObject was never called.
        binding.seekbarSize.progress = myNickObject!!.size
    }


    private fun setupSubItemVisibility(nickObject: NickObject) {
        // Every row is hidden first. Type 0 shows the text row, type 1 shows the date-format row,
        // and type 99 shows text and add-date. Any other type shows none of the three.
        binding.layoutInputText.visibility = View.GONE
        binding.layoutAddDate.visibility = View.GONE
        binding.layoutDateFormat.visibility = View.GONE

        when (nickObject.type) {
            0 -> binding.layoutInputText.visibility = View.VISIBLE
            1 -> binding.layoutDateFormat.visibility = View.VISIBLE
            99 -> {
                binding.layoutInputText.visibility = View.VISIBLE
                binding.layoutAddDate.visibility = View.VISIBLE
                // For type 99 the date-format row follows the switch, which bindWatermarkData has
                // already set, because this method runs after binding.
                binding.layoutDateFormat.visibility =
                    if (binding.switchAddDate.isChecked) View.VISIBLE else View.GONE
            }
        }
    }

    private fun bindWatermarkData(watermark: NickWatermark) {
        // The tag is cleared around the programmatic isChecked so that onCheckedChanged does not
        // report it, then set back to true.
        binding.switchAddDate.setTag(R.id.TAG_FROM_USER, false)
        binding.switchAddDate.isChecked = watermark.addDate
        binding.switchAddDate.setTag(R.id.TAG_FROM_USER, true)

        binding.seekbarSize.progress = watermark.size
        binding.seekbarOpacity.progress = watermark.alpha

        binding.txtInputText.text = watermark.body
        binding.txtDateFormat.text = watermark.dateFormat
    }

    private fun bindNickObjectData(nickObject: NickObject) {
        binding.seekbarSize.progress = nickObject.size
        binding.seekbarOpacity.progress = nickObject.alpha
        if (nickObject is TextObject) {
            // The body goes to the input-text view for type 0 and to the date-format view for type
            // 1. Other types return early, so both text views keep their earlier text.
            val textView: TextView = when (nickObject.type) {
                0 -> binding.txtInputText
                1 -> binding.txtDateFormat
                else -> return
            }
            textView.text = nickObject.body
        }
    }

    private fun onTextClick(textView: TextView) {
        // Only text objects can be edited. The dialog opens with the current text, and its
        // callback updates the view and then notifies the listener.
        if (myNickObject !is TextObject) return

        val dialog = TextInputDialog(textView.context) { inputText ->
            textView.text = inputText
            propertyChangedListener.onTextChanged(myNickObject as TextObject, inputText)
        }
        dialog.setEditText(textView.text.toString())
        dialog.show()
    }

    private fun onDateFormatClick(dateFormat: TextView) {
        val oldValue = dateFormat.text.toString()
        val dialog =
            DateTimeFormatDialog.newInstance(DateTimeFormatDialog.TYPE_DATE_TIME, oldValue)
        dialog.setDateTimeFormatSelectionListener { newFormat ->
            if (newFormat.isEmpty()) return@setDateTimeFormatSelectionListener

            dateFormat.text = newFormat
            propertyChangedListener.onDateFormatChanged(myNickObject as TextObject, newFormat)
        }
        dialog.show(fragmentManager, "no_tag")
    }


    /**
     * size 변경시 - or + 버튼을 눌렀을때 진행하는 함수이다.
     * @param step 1이면 증가, -1이면 감소를 뜻한다.
     */
    private fun onBtnSizeClick(step: Int) {
        // The listener is called only when changeProgress returns true, and it receives the
        // progress the bar shows after the step.
        val changed = SeekbarUtil.changeProgress(binding.seekbarSize, step, MIN_SIZE_VALUE)
        if (changed) {
            myNickObject?.let {
                propertyChangedListener.onSizeChanged(it, binding.seekbarSize.progress)
            }
        }
    }

    /**
     * opacity 변경시 - or + 버튼을 눌렀을때 진행하는 함수이다.
     * @param step 1이면 증가, -1이면 감소를 뜻한다.
     */
    private fun onBtnOpacityClick(step: Int) {
        // Works like the size buttons, applied to the opacity bar and its minimum.
        val changed = SeekbarUtil.changeProgress(binding.seekbarOpacity, step, MIN_ALPHA_VALUE)
        if (changed) {
            myNickObject?.let {
                propertyChangedListener.onOpacityChanged(it, binding.seekbarOpacity.progress)
            }
        }
    }

    /**
     * Both minimums are checked in the drag clamp, the release snap, and the -/+ steps passed to
     * SeekbarUtil.
     */
    companion object {
        /**
         * 문자표식의 최소 크기
         */
        private const val MIN_SIZE_VALUE = 5
        /**
         * 문자표식의 최소 투명도
         */
        private const val MIN_ALPHA_VALUE = 5
    }
}
