/*
 * Lets the user build a date/time pattern from checkboxes, radio groups and a zero-padding switch,
 * and shows a live preview of it. newInstance stores the type and starting pattern in the fragment
 * arguments. onCreateDialog reads them, hides the controls the type does not use, loads the parsed
 * pattern into the controls, and then rebuilds the pattern from those controls. After that, every
 * control change calls applyDateTimeFormat, which rewrites the shared format field and the
 * preview. The OK button hands the current format to a listener set through
 * setDateTimeFormatSelectionListener; that listener is kept only in a field, not in the arguments.
 */
package com.landenor.smingpicmaker.dialog.datetime

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.DialogDateTimeFormatBinding
import com.landenor.smingpicmaker.util.MyAnimator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日付時刻フォーマット設定ダイアログ
 *
 */
class DateTimeFormatDialog : DialogFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * onCreateDialog, setupInitialView and the title switch on these values; any other type hides
     * nothing and gives an empty title.
     */
    companion object {
        /** 日付時刻タイプの識別子 */
        const val TYPE_DATE_TIME = 3
        const val TYPE_TIME_ONLY = 2
        const val TYPE_DATE_ONLY = 1

        private const val KEY_TYPE = "type"
        private const val KEY_FORMAT = "format"
        /**
         * Used when the format argument is missing, null or empty.
         */
        private const val DEF_FORMAT = "yyyy.MM.dd HH:mm:ss"

        /**
         * A null format is stored as is; onCreateDialog later replaces it with DEF_FORMAT.
         */
        fun newInstance(type: Int, format: String?): DateTimeFormatDialog {
            val fragment = DateTimeFormatDialog()
            val args = Bundle()
            args.putInt(KEY_TYPE, type)
            args.putString(KEY_FORMAT, format)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Created in onCreateDialog; every helper below assumes it is already set.
     */
    private lateinit var binding: DialogDateTimeFormatBinding

    private var type = 0
    /**
     * Always reflects the current control state after applyDateTimeFormat runs, and the OK button
     * reads it at click time.
     */
    private lateinit var format: String
    /**
     * Fixed when the fragment is created, so the preview changes only when the pattern changes,
     * not as the clock ticks.
     */
    private val sampleTime = System.currentTimeMillis()

    private var dateTimeFormatSelectionListener: DateTimeFormatSelectionListener? = null

    fun interface DateTimeFormatSelectionListener {
        /**
         * 選択完了ボタン押した時の処理
         *
         * @param format 設定された日付時刻フォーマット文字列
         */
        fun onDateTimeFormatSelectionDong(format: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        binding = DialogDateTimeFormatBinding.inflate(layoutInflater)

        //パラメータの取得
        type = requireArguments().getInt(KEY_TYPE)
        // Bundle.getString with a default covers a missing key or a null value, but not an empty
        // string, which is handled below.
        format = requireArguments().getString(KEY_FORMAT, DEF_FORMAT)

        //設定タイプ毎に画面の構成
        setupInitialView(type)
        if (format.isEmpty()) {
            format = DEF_FORMAT
        }
        // Runs before any listener is attached, so the check() calls inside it do not trigger
        // applyDateTimeFormat for each control.
        bindFormatData(format)
        // Sets the sub-sections to match the loaded checkboxes immediately, without animation.
        setSubItemVisibility(false)
        // Rebuilds format from the controls, so the value returned on OK is always the assembled
        // form, never the raw argument.
        applyDateTimeFormat()

        //項目選択時のアクション
        binding.chkYear.setOnClickListener(this)
        binding.chkMonth.setOnClickListener(this)
        binding.chkDay.setOnClickListener(this)
        binding.chkHour.setOnClickListener(this)
        binding.chkMin.setOnClickListener(this)
        binding.chkSec.setOnClickListener(this)
        binding.groupYearDigit.setOnCheckedChangeListener(this)
        binding.groupHourFormat.setOnCheckedChangeListener(this)
        binding.groupDateDelim.setOnCheckedChangeListener(this)
        binding.groupTimeDelim.setOnCheckedChangeListener(this)
        binding.switch0padding.setOnCheckedChangeListener(this)

        //タイトル設定
        val title = when(type){
            TYPE_DATE_TIME -> {
                String.format(
                        getString(R.string.msg_select_something),
                        getString(R.string.label_datetime_format)
                )
            }
            TYPE_TIME_ONLY -> {
                String.format(
                        getString(R.string.msg_select_something),
                        getString(R.string.label_time_format)
                )
            }
            TYPE_DATE_ONLY -> {
                String.format(
                        getString(R.string.msg_select_something),
                        getString(R.string.label_date_format)
                )
            }
            else -> {
                ""
            }
        }

        // The OK lambda runs only when clicked, so it sends whatever format holds at that moment;
        // Cancel just dismisses.
        return AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    dateTimeFormatSelectionListener?.let {
                        it.onDateTimeFormatSelectionDong(format)
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }

    fun setDateTimeFormatSelectionListener(listener: DateTimeFormatSelectionListener?) {
        dateTimeFormatSelectionListener = listener
    }

    /**
     * ダイアログの構築
     *
     * @param mode 日付と時刻のタイプ
     */
    private fun setupInitialView(mode: Int) {
        // TYPE_DATE_TIME, like any unknown mode, leaves every control visible.
        when (mode) {
            TYPE_DATE_ONLY ->{
                binding.chkHour.visibility = View.GONE
                binding.chkMin.visibility = View.GONE
                binding.chkSec.visibility = View.GONE
                binding.layoutHourFormat.visibility = View.GONE
                binding.layoutTimeDelim.visibility = View.GONE
            }
            TYPE_TIME_ONLY ->{
                binding.chkYear.visibility = View.GONE
                binding.chkMonth.visibility = View.GONE
                binding.chkDay.visibility = View.GONE
                binding.layoutYearDigit.visibility = View.GONE
                binding.layoutDateDelim.visibility = View.GONE
            }
        }
    }

    /**
     * フォーマットの解析結果を画面へ設定する
     *
     * @param format 日付時刻フォーマット文字列
     */
    private fun bindFormatData(format: String) {
        val myDateTimeFormat = MyDateTimeFormat.analyzeFrom(format)

        binding.chkYear.isChecked = myDateTimeFormat.useYear
        binding.chkMonth.isChecked = myDateTimeFormat.useMonth
        binding.chkDay.isChecked = myDateTimeFormat.useDay
        binding.chkHour.isChecked = myDateTimeFormat.useHour
        binding.chkMin.isChecked = myDateTimeFormat.useMin
        binding.chkSec.isChecked = myDateTimeFormat.useSec

        // Child index 0 is the two-digit option and 1 is the four-digit option;
        // applyDateTimeFormat reverses this mapping.
        val y = if (myDateTimeFormat.yearDigit == 2) 0 else 1
        binding.groupYearDigit.check(binding.groupYearDigit.getChildAt(y).id)

        // Child index 1 is 24-hour and 0 is AM/PM, the same mapping applyDateTimeFormat reads
        // back.
        val h = if (myDateTimeFormat.use24hour) 1 else 0
        binding.groupHourFormat.check(binding.groupHourFormat.getChildAt(h).id)

        binding.switch0padding.isChecked = myDateTimeFormat.use0Padding

        val d = myDateTimeFormat.dateDelim
        // The delimiter number is used directly as a child index, so it must lie within the
        // group's child count or getChildAt returns null.
        binding.groupDateDelim.check(binding.groupDateDelim.getChildAt(d).id)

        val t = myDateTimeFormat.timeDelim
        binding.groupTimeDelim.check(binding.groupTimeDelim.getChildAt(t).id)
    }

    /**
     * Only the six field checkboxes use this listener, so only they animate the sub-sections.
     */
    override fun onClick(view: View) {
        setSubItemVisibility(true)
        applyDateTimeFormat()
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        applyDateTimeFormat()
    }

    /**
     * Called by the zero-padding switch.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        applyDateTimeFormat()
    }

    /**
     * サブ項目の表示切り替え
     *
     * @param withAnim アニメーション指定フラグ
     */
    private fun setSubItemVisibility(withAnim: Boolean) {
        val y = if (binding.chkYear.isChecked) View.VISIBLE else View.GONE
        val h = if (binding.chkHour.isChecked) View.VISIBLE else View.GONE
        // The date-delimiter section stays visible while any date field is chosen. For example,
        // day alone keeps it shown, and unchecking year, month and day hides it.
        val d = if (binding.chkYear.isChecked || binding.chkMonth.isChecked || binding.chkDay.isChecked) View.VISIBLE else View.GONE
        val t = if (binding.chkHour.isChecked || binding.chkMin.isChecked || binding.chkSec.isChecked) View.VISIBLE else View.GONE
        // Dividers always switch instantly; only the sections below are animated.
        binding.dividerYearDigit.visibility = y
        binding.dividerHourFormat.visibility = h
        binding.dividerDateDelim.visibility = d
        binding.dividerTimeDelim.visibility = t
        if (withAnim) {
            //アニメーション種別: 表示時は2、非表示時は0
            MyAnimator(binding.layoutYearDigit, if (y == View.VISIBLE) 2 else 0).animate()
            MyAnimator(binding.layoutHourFormat, if (h == View.VISIBLE) 2 else 0).animate()
            MyAnimator(binding.layoutDateDelim, if (d == View.VISIBLE) 2 else 0).animate()
            MyAnimator(binding.layoutTimeDelim, if (t == View.VISIBLE) 2 else 0).animate()
        } else {
            // The path used on first display, where there is no animation.
            binding.layoutYearDigit.visibility = y
            binding.layoutHourFormat.visibility = h
            binding.layoutDateDelim.visibility = d
            binding.layoutTimeDelim.visibility = t
        }
    }

    /**
     * フォーマット設定からフォーマット文字列を組み立てる
     */
    private fun applyDateTimeFormat() {
        // A new object is built on each change, so no earlier state carries over.
        val myDateTimeFormat = MyDateTimeFormat()

        //フィールドの使用有無
        myDateTimeFormat.useYear = binding.chkYear.isChecked
        myDateTimeFormat.useMonth = binding.chkMonth.isChecked
        myDateTimeFormat.useDay = binding.chkDay.isChecked
        myDateTimeFormat.useHour = binding.chkHour.isChecked
        myDateTimeFormat.useMin = binding.chkMin.isChecked
        myDateTimeFormat.useSec = binding.chkSec.isChecked

        //AM/PMの使い方
        val useAmPM = binding.groupHourFormat.indexOfChild(binding.groupHourFormat.findViewById(binding.groupHourFormat.checkedRadioButtonId))
        // The child index is compared with 1, so 24-hour mode is on only when the second button is
        // checked.
        myDateTimeFormat.use24hour =  useAmPM == 1

        //年桁数
        val yearDigit = binding.groupYearDigit.indexOfChild(binding.groupYearDigit.findViewById(binding.groupYearDigit.checkedRadioButtonId))
        // Index 0 gives 2 digits; any other index gives 4.
        myDateTimeFormat.yearDigit = if (yearDigit == 0) 2 else 4

        //ゼロ詰め選択
        myDateTimeFormat.use0Padding = binding.switch0padding.isChecked

        //日付区切り文字の選択
        myDateTimeFormat.dateDelim = binding.groupDateDelim.indexOfChild(binding.groupDateDelim.findViewById(binding.groupDateDelim.checkedRadioButtonId))

        //時刻区切り文字の選択
        myDateTimeFormat.timeDelim = binding.groupTimeDelim.indexOfChild(binding.groupTimeDelim.findViewById(binding.groupTimeDelim.checkedRadioButtonId))

        // The type is passed so the assembly can depend on the dialog mode.
        format = myDateTimeFormat.assembleFormatString(type)
        updatePreviewText(format)
    }

    /**
     * サンプル表示文字列の表示更新
     *
     * @param format 日付時刻フォーマット文字列
     */
    private fun updatePreviewText(format: String) {
        val date = Date(sampleTime)
        // The default locale decides localized text in the preview, such as the AM/PM marker.
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        val result = sdf.format(date)

        binding.txtResult.text = result
    }
}
