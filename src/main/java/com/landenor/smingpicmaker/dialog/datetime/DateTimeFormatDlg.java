/*
 * A dialog that builds a SimpleDateFormat pattern from checkboxes for year through second, radio
 * groups for year digits, hour style and delimiters, and a zero-padding switch, and previews it on
 * a fixed sample time. The type and starting pattern come in as arguments; onCreateDialog parses
 * the pattern into the controls, then every control change rebuilds the pattern into the format
 * field through applyDateTimeFormat. OK hands that field to the registered listener, and Cancel
 * just closes.
 */
package com.landenor.smingpicmaker.dialog.datetime;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.util.MyAnimator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormatDlg extends DialogFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Argument keys written by newInstance and read back in onCreateDialog.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_FORMAT = "format";

    /**
     * Fallback pattern, used when the passed format is null or empty.
     */
    private static final String DEF_FORMAT = "yyyy.MM.dd HH:mm:ss";

    /**
     * Dialog types: date-only hides the time half, time-only hides the date half, and date-time
     * shows both.
     */
    public static final int TYPE_DATE_ONLY = 1;
    public static final int TYPE_TIME_ONLY = 2;
    public static final int TYPE_DATE_TIME = 3;

    private CheckBox chkYear;
    private CheckBox chkMonth;
    private CheckBox chkDay;
    private CheckBox chkHour;
    private CheckBox chkMin;
    private CheckBox chkSec;

    private RadioGroup rgYearDigit;
    private RadioGroup rgHourFormat;
    private RadioGroup rgDateDelim;
    private RadioGroup rgTimeDelim;

    private Switch switch0Padding;

    private TextView resultView;

    //显示格式选项的布局
    private View layoutYearDigit;
    private View layoutHourFormat;
    private View layoutDateDelim;
    private View layoutTimeDelim;

    //显示格式选项的分割线
    private View dividerYearDigit;
    private View dividerHourFormat;
    private View dividerDateDelim;
    private View dividerTimeDelim;

    /**
     * The format field always holds the latest assembled pattern, and that value is what OK
     * delivers.
     */
    private int type;
    private String format;
    /**
     * Fixed when the dialog is constructed, so the preview shows the same instant after every
     * change instead of ticking.
     */
    private long sampleTime;

    private DateTimeFormatSelectionListener dateTimeFormatSelectionListener;
    public DateTimeFormatDlg(){
        sampleTime = System.currentTimeMillis();
    }

    /**
     * Type and format go into the arguments Bundle rather than fields, so they are still readable
     * when the fragment is recreated through the no-argument constructor.
     */
    public static DateTimeFormatDlg newInstance(int type, String format) {
        DateTimeFormatDlg dialog = new DateTimeFormatDlg();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_FORMAT, format);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // Precondition: the dialog was built by newInstance, otherwise getArguments() has nothing
        // to read.
        type = getArguments().getInt(KEY_TYPE);
        format = getArguments().getString(KEY_FORMAT);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_date_time_format, null);
        chkYear = view.findViewById(R.id.chk_year);
        chkMonth = view.findViewById(R.id.chk_month);
        chkDay = view.findViewById(R.id.chk_day);
        chkHour = view.findViewById(R.id.chk_hour);
        chkMin = view.findViewById(R.id.chk_min);
        chkSec = view.findViewById(R.id.chk_sec);

        rgYearDigit = view.findViewById(R.id.group_year_digit);
        rgHourFormat = view.findViewById(R.id.group_hour_format);
        rgDateDelim = view.findViewById(R.id.group_date_delim);
        rgTimeDelim = view.findViewById(R.id.group_time_delim);

        switch0Padding = view.findViewById(R.id.switch_0padding);
        resultView = view.findViewById(R.id.txt_result);

        layoutYearDigit = view.findViewById(R.id.layout_year_digit);
        dividerYearDigit = view.findViewById(R.id.divider_year_digit);
        layoutHourFormat = view.findViewById(R.id.layout_hour_format);
        dividerHourFormat = view.findViewById(R.id.divider_hour_format);
        layoutDateDelim = view.findViewById(R.id.layout_date_delim);
        dividerDateDelim = view.findViewById(R.id.divider_date_delim);
        layoutTimeDelim = view.findViewById(R.id.layout_time_delim);
        dividerTimeDelim = view.findViewById(R.id.divider_time_delim);

        // Hides the unused half before binding, so the later visibility pass starts from the right
        // layout.
        setupInitialView(type, view);

        if (format == null || format.isEmpty()){
            format = DEF_FORMAT;
        }
        // 需要显示已经设置好的Format！
        bindFormatData(format);

        // First show is instant: animating is only for changes the user makes.
        setSubItemVisibility(false);

        // 刷一次，拟定文字的模版
        applyDateTimeFormat();

        // Listeners are attached only after binding, so the setChecked and check calls above do
        // not start rebuilds halfway through. Checkboxes use click events, so only a real tap
        // changes option visibility. Because of the rebuild just above, the pattern returned on OK
        // is the controls' reassembly, which may differ from the passed one.
        chkYear.setOnClickListener(this);
        chkMonth.setOnClickListener(this);
        chkDay.setOnClickListener(this);
        chkHour.setOnClickListener(this);
        chkMin.setOnClickListener(this);
        chkSec.setOnClickListener(this);

        rgYearDigit.setOnCheckedChangeListener(this);
        rgHourFormat.setOnCheckedChangeListener(this);
        rgDateDelim.setOnCheckedChangeListener(this);
        rgTimeDelim.setOnCheckedChangeListener(this);

        switch0Padding.setOnCheckedChangeListener(this);

        // A type outside the three constants leaves the title empty.
        String string = "";
        if (type == TYPE_DATE_ONLY){
            string = String.format(getString(R.string.msg_select_something), getString(R.string.label_date_format));
        } else if (type == TYPE_TIME_ONLY){
            string = String.format(getString(R.string.msg_select_something), getString(R.string.label_time_format));
        } else if (type == TYPE_DATE_TIME){
            string = String.format(getString(R.string.msg_select_something), getString(R.string.label_datetime_format));
        }

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(string)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no listener registered, OK just closes the dialog.
                    if (dateTimeFormatSelectionListener != null){
                        dateTimeFormatSelectionListener
                                .onDateTimeFormatSelectionDong(format);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Must be set before the user presses OK to receive the pattern.
     */
    public void setDateTimeFormatSelectionListener(DateTimeFormatSelectionListener l){
        dateTimeFormatSelectionListener = l;
    }

    /**
     * The date-time type hides nothing here.
     */
    private void setupInitialView(int type, View view){
        if (type == TYPE_TIME_ONLY){
            chkYear.setVisibility(View.GONE);
            chkMonth.setVisibility(View.GONE);
            chkDay.setVisibility(View.GONE);

            view.findViewById(R.id.layout_year_digit).setVisibility(View.GONE);
            view.findViewById(R.id.layout_date_delim).setVisibility(View.GONE);
        } else if (type == TYPE_DATE_ONLY){
            chkHour.setVisibility(View.GONE);
            chkMin.setVisibility(View.GONE);
            chkSec.setVisibility(View.GONE);

            view.findViewById(R.id.layout_hour_format).setVisibility(View.GONE);
            view.findViewById(R.id.layout_time_delim).setVisibility(View.GONE);
        }
    }

    /**
     * Maps the parsed format onto the controls. It is the inverse of the mapping in
     * applyDateTimeFormat, so both must change together.
     */
    private void bindFormatData(String format){
        MyDateTimeFormat myFormat = MyDateTimeFormat.AnalyzeFrom(format);
        chkYear.setChecked(myFormat.useYear);
        chkMonth.setChecked(myFormat.useMonth);
        chkDay.setChecked(myFormat.useDay);
        chkHour.setChecked(myFormat.useHour);
        chkMin.setChecked(myFormat.useMin);
        chkSec.setChecked(myFormat.useSec);

        // 设置控件
        int index = myFormat.yearDigit == 2? 0 : 1;
        // Two-digit years select child 0, and any other digit count selects child 1. For example,
        // a yearDigit of 4 gives child 1, the four-digit button.
        index = rgYearDigit.getChildAt(index).getId();
        rgYearDigit.check(index);

        // 24-hour maps to child 1 and 12-hour to child 0.
        index = myFormat.use24hour? 1 : 0;
        index = rgHourFormat.getChildAt(index).getId();
        rgHourFormat.check(index);

        switch0Padding.setChecked(myFormat.use0Padding);

        // 设置日期之间的分隔符
        index = myFormat.dateDelim;
        // The delimiter value is itself the child position, so it must be below the group's child
        // count or getChildAt yields nothing to take an id from.
        index = rgDateDelim.getChildAt(index).getId();
        rgDateDelim.check(index);

        // 设置时刻之间的分隔符
        index = myFormat.timeDelim;
        index = rgTimeDelim.getChildAt(index).getId();
        rgTimeDelim.check(index);
    }

    @Override
    public void onClick(View v) {
        // A box tap can add or remove a whole half, so the option layouts are animated in or out
        // before the pattern is rebuilt.
        setSubItemVisibility(true);
        applyDateTimeFormat();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio changes only alter the pattern, never which options are shown.
        applyDateTimeFormat();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        applyDateTimeFormat();
    }

    /**
     * 根据当前设置的选项，显示或隐藏“显示格式”选项布局
     * btnVisible表示是否需要用动画的形式来隐藏和显示布局
     */
    private void setSubItemVisibility(boolean btnVisible){
        // Options of the half the dialog type does not use stay hidden. Otherwise the year-digit
        // option follows the year box, and the hour-format option the hour box. The delimiter
        // options need at least one box from their half.
        int visiYearDigit = (type != TYPE_TIME_ONLY && chkYear.isChecked())? View.VISIBLE : View.GONE;

        //小时的处理
        int visiHourFormat = (type != TYPE_DATE_ONLY && chkHour.isChecked())? View.VISIBLE : View.GONE;

        //日期分隔符(年月日之间)
        int visiDateDelim = (type != TYPE_TIME_ONLY && (chkYear.isChecked() || chkMonth.isChecked() || chkDay.isChecked()))? View.VISIBLE : View.GONE;

        //时间间隔符(时分秒之间)
        int visiTimeDelim = (type != TYPE_DATE_ONLY && (chkHour.isChecked() || chkMin.isChecked() || chkSec.isChecked()))? View.VISIBLE : View.GONE;

        // Dividers switch at once even when the layouts animate.
        dividerYearDigit.setVisibility(visiYearDigit);
        dividerHourFormat.setVisibility(visiHourFormat);
        dividerDateDelim.setVisibility(visiDateDelim);
        dividerTimeDelim.setVisibility(visiTimeDelim);

        // 用动画的方式隐藏or显示（2：显示，0：隐藏）
        if (btnVisible){
            // Each layout gets its own animator, for both showing and hiding.
            new MyAnimator(layoutYearDigit, visiYearDigit == View.VISIBLE ? 2 : 0)
                    .animate();
            new MyAnimator(layoutHourFormat, visiHourFormat == View.VISIBLE ? 2 : 0)
                    .animate();
            new MyAnimator(layoutDateDelim, visiDateDelim == View.VISIBLE ? 2 : 0)
                    .animate();
            new MyAnimator(layoutTimeDelim, visiTimeDelim == View.VISIBLE ? 2 : 0)
                    .animate();
        } else {
            // Used on first show, when no animation is wanted.
            layoutYearDigit.setVisibility(visiYearDigit);
            layoutHourFormat.setVisibility(visiHourFormat);
            layoutDateDelim.setVisibility(visiDateDelim);
            layoutTimeDelim.setVisibility(visiTimeDelim);
        }
    }

    /**
     * Reads every control into a fresh MyDateTimeFormat, assembles a pattern for the dialog type,
     * stores it as the format to return, and refreshes the preview.
     */
    private void applyDateTimeFormat(){
        MyDateTimeFormat format = new MyDateTimeFormat();
        format.useYear = chkYear.isChecked();
        format.useMonth = chkMonth.isChecked();
        format.useDay = chkDay.isChecked();
        format.useHour = chkHour.isChecked();
        format.useMin = chkMin.isChecked();
        format.useSec = chkSec.isChecked();

        // Index 0 means two digits. Any other index, including -1 when nothing is checked, gives
        // four.
        format.yearDigit = (getSelectRadioIndex(rgYearDigit) == 0 ? 2:4);
        format.use24hour = getSelectRadioIndex(rgHourFormat) == 1;
        format.use0Padding = switch0Padding.isChecked();
        // The delimiter fields take the raw button index, which is -1 if the group has no checked
        // button.
        format.dateDelim = getSelectRadioIndex(rgDateDelim);
        format.timeDelim = getSelectRadioIndex(rgTimeDelim);

        this.format = format.assembleFormatString(type);
        updatePreviewText(this.format);
    }

    private void updatePreviewText(String format){
        Date date = new Date(sampleTime);
        // A new formatter is built on each change with the default locale. SimpleDateFormat throws
        // IllegalArgumentException if the assembled pattern is invalid.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String text = sdf.format(date);
        resultView.setText(text);
    }

    // 得到某RadioGroup中，哪一项被选中了
    private int getSelectRadioIndex(RadioGroup group)
    {
        // With nothing checked, the id is -1, findViewById returns null, and indexOfChild(null)
        // returns -1.
        View rb = group.findViewById(group.getCheckedRadioButtonId());
        return group.indexOfChild(rb);
    }

    /**
     * Callback for the pattern chosen with OK. The method name is used as it stands.
     */
    public interface DateTimeFormatSelectionListener
    {
        void onDateTimeFormatSelectionDong(String format);
    }
}
