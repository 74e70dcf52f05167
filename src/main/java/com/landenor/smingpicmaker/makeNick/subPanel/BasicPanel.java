/*
 * Edits the size, opacity, text, date format and add-date switch of the selected object, either a
 * plain object or the watermark. setNickObject copies values into the widgets and stores the
 * objects; every later button, slider, switch or dialog action forwards the new value to the
 * PropertyChangedListener, which applies it. Size and opacity have a floor of 5: step buttons stop
 * there, drags report clamped values, and releasing a slider snaps it back up. The TAG_FROM_USER
 * tag on the switch lets binding change it without raising an add-date event.
 */
package com.landenor.smingpicmaker.makeNick.subPanel;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dialog.TextInputHelperDlg;
import com.landenor.smingpicmaker.dialog.datetime.DateTimeFormatDlg;
import com.landenor.smingpicmaker.makeNick.PropertyChangedListener;
import com.landenor.smingpicmaker.nick2.NickObject;
import com.landenor.smingpicmaker.nick2.NickWatermark;
import com.landenor.smingpicmaker.nick2.TextObject;
import com.landenor.smingpicmaker.util.MyAnimator;

public class BasicPanel
        extends BasePanel
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Lowest size and opacity progress the panel reports; the step buttons, the drag reports and
     * the release snap all use these floors.
     */
    private static final int MIN_SIZE_VALUE = 5;
    private static final int MIN_ALPHA_VALUE = 5;
    private SeekBar seekBarSize;
    private SeekBar seekBarOpacity;
    private Switch switchAddDate;
    private TextView inputText;
    private TextView dateFormat;
    private LinearLayout layoutText;
    private LinearLayout layoutAddDate;
    private LinearLayout layoutFormat;
    /**
     * Kept from the activity because the date format dialog is shown through it.
     */
    private FragmentManager fragmentManager;
    /**
     * Watermark passed with the last setNickObject; the add-date event reports this rather than
     * nickObject.
     */
    private NickWatermark nickWatermark;

    public BasicPanel(Activity activity, PropertyChangedListener listener) {
        rootView = activity.findViewById(R.id.panel_basic);
        ImageButton btnSizeLess = rootView.findViewById(R.id.btn_size_less);
        ImageButton btnSizeMore = rootView.findViewById(R.id.btn_size_more);
        ImageButton btnOpacityLess = rootView.findViewById(R.id.btn_opacity_less);
        ImageButton btnOpacityMore = rootView.findViewById(R.id.btn_opacity_more);
        ImageButton btnEditText = rootView.findViewById(R.id.btn_edit_text);
        layoutText = rootView.findViewById(R.id.layout_input_text);
        layoutAddDate = rootView.findViewById(R.id.layout_add_date);
        layoutFormat = rootView.findViewById(R.id.layout_date_format);
        inputText = rootView.findViewById(R.id.txt_input_text);
        dateFormat = rootView.findViewById(R.id.txt_date_format);
        seekBarSize = rootView.findViewById(R.id.seekbar_size);
        seekBarOpacity = rootView.findViewById(R.id.seekbar_opacity);
        switchAddDate = rootView.findViewById(R.id.switch_add_date);

        // Marks the switch as user-driven from the start; bindWatermarkData clears this only
        // around its own setChecked so onCheckedChanged can tell the two apart.
        switchAddDate.setTag(R.id.TAG_FROM_USER, true);

        // setup events
        btnSizeLess.setOnClickListener(this);
        btnSizeMore.setOnClickListener(this);
        btnOpacityLess.setOnClickListener(this);
        btnOpacityMore.setOnClickListener(this);
        btnEditText.setOnClickListener(this);
        inputText.setOnClickListener(this);
        dateFormat.setOnClickListener(this);
        seekBarSize.setOnSeekBarChangeListener(this);
        seekBarOpacity.setOnSeekBarChangeListener(this);
        switchAddDate.setOnCheckedChangeListener(this);

        // keep important var.
        propertyChangedListener = listener;
        fragmentManager = activity.getFragmentManager();
    }

    //
    // View.OnClickListener
    //
    @Override
    public void onClick(View view) {
        // One handler serves every clickable view; the text view and its edit button open the same
        // text dialog, and the step buttons pass -1 or +1.
        switch (view.getId()) {
            case R.id.txt_input_text:
            case R.id.btn_edit_text:
                onTextClick(inputText);
                break;
            case R.id.txt_date_format:
                onDateFormatClick(dateFormat);
                break;
            case R.id.btn_size_less:
                onBtnSizeClick(-1);
                break;
            case R.id.btn_size_more:
                onBtnSizeClick(1);
                break;
            case R.id.btn_opacity_less:
                onBtnOpacityClick(-1);
                break;
            case R.id.btn_opacity_more:
                onBtnOpacityClick(1);
                break;
        }
    }

    private void onTextClick(TextView txtView) {
        // Only a TextObject has editable text here, so for any other object the click does
        // nothing.
        if (nickObject instanceof TextObject == false)
            return;

        // The callback writes the new text into the view first, then asks the listener to apply it
        // to the object.
        TextInputHelperDlg dialog = new TextInputHelperDlg(txtView.getContext(), text -> {
            txtView.setText(text);
            propertyChangedListener.onTextChanged((TextObject) this.nickObject, text);
        });
        // Pre-fills the dialog with the text already shown, so the user edits rather than retypes.
        dialog.setEditText(txtView.getText().toString());
        dialog.show();
    }

    private void onDateFormatClick(TextView text) {
        // The format currently shown is passed in as the dialog's starting value.
        DateTimeFormatDlg dialog = DateTimeFormatDlg.newInstance(3, text.getText().toString());
        dialog.setDateTimeFormatSelectionListener((format) -> {
            // A null or blank choice is dropped, leaving both the view and the object unchanged.
            if (format == null || format.trim().isEmpty() == true)
                return;

            text.setText(format);
            propertyChangedListener.onDateFormatChanged((TextObject)nickObject, format);
        });
        dialog.show(this.fragmentManager, "no_tag");
    }

    private void onBtnSizeClick(int diff) {
        // Reports only when the bar actually moved; at progress 5 the minus button returns false
        // and no event fires.
        if (SeekbarUtil.ChangeProgress(seekBarSize, diff, MIN_SIZE_VALUE))
            propertyChangedListener.onSizeChanged(nickObject, seekBarSize.getProgress());
    }

    private void onBtnOpacityClick(int diff) {
        // Same rule as size: a step below 5 or above the bar's max is refused without an event.
        if (SeekbarUtil.ChangeProgress(seekBarOpacity, diff, MIN_ALPHA_VALUE))
            propertyChangedListener.onOpacityChanged(nickObject,
                    seekBarOpacity.getProgress());
    }

    //
    // SeekBar.OnSeekBarChangeListener
    //
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code, such as the binding in setNickObject, returns here so it is never
        // echoed back as a change.
        if (fromUser == false)
            return;

        switch (seekBar.getId()) {
            case R.id.seekbar_size: {
                // The bar may sit below 5 during a drag, but the reported value never does: a drag
                // to 2 reports 5.
                progress = Math.max(progress, MIN_SIZE_VALUE);
                propertyChangedListener.onSizeChanged(nickObject, progress);
            }
            break;
            case R.id.seekbar_opacity: {
                progress = Math.max(progress, MIN_ALPHA_VALUE);
                propertyChangedListener.onOpacityChanged(nickObject, progress);
            }
            break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // -1 means no correction is needed; any real correction is at least 5.
        int newProgress = -1;
        int seekBarId = seekBar.getId();
        int progressValue = seekBar.getProgress();

        if (seekBarId == R.id.seekbar_size && progressValue < MIN_SIZE_VALUE) {
            newProgress = MIN_SIZE_VALUE;
        } else if (seekBarId == R.id.seekbar_opacity && progressValue < MIN_ALPHA_VALUE) {
            newProgress = MIN_ALPHA_VALUE;
        }

        if (newProgress != -1) { // invalid value was detected.
            // Snaps the bar to its floor when the finger lifts, e.g. a release at 3 on the size
            // bar sets 5 and tells the listener 5 was enforced. This setProgress reaches
            // onProgressChanged with fromUser false, so no second size or opacity event fires.
            seekBar.setProgress(newProgress);
            propertyChangedListener.onMinimumValueLimited(newProgress);
        }
    }

    //
    // Switch.OnCheckedChangeListener
    //
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Shows or hides the format row with animation mode 2 when on and 0 when off, whether the
        // change came from the user or from binding.
        int animation = checked ? 2 : 0;
        new MyAnimator(layoutFormat, animation).animate();

        // The tag is set with an autoboxed true, which is Boolean.TRUE, so this reference
        // comparison holds exactly when binding has not cleared it.
        if (compoundButton.getTag(R.id.TAG_FROM_USER) == Boolean.TRUE) {
            propertyChangedListener.onWmAddDateChanged(nickWatermark, checked);
        }
    }

    //
    // public functions
    //
    public void setNickObject(NickObject nickObject, NickWatermark nickWatermark) {
        // Widgets are filled from the watermark for a watermark object and from the object itself
        // otherwise; their setProgress calls raise no events because they are not from the user.
        if (nickObject.isWatermarkObject()) {
            bindWatermarkData(nickWatermark);
        } else {
            bindNickObjectData(nickObject);
        }
        setupSubItemVisibility(nickObject);

        this.nickObject = nickObject;
        this.nickWatermark = nickWatermark;
    }

    /**
     * Re-reads size from the stored object after it changed elsewhere; setNickObject must have run
     * first.
     */
    public void updateSize() {
        seekBarSize.setProgress(nickObject.size);
    }

    //
    // private functions
    //
    private void setupSubItemVisibility(NickObject nickObject) {
        // Every row is hidden first so rows shown for a previous object do not linger.
        layoutText.setVisibility(View.GONE);
        layoutAddDate.setVisibility(View.GONE);
        layoutFormat.setVisibility(View.GONE);

        // Type 0 shows the text row; type 99 shows the text and add-date rows, plus the format row
        // only while the switch is on; type 1 shows the format row; any other type shows none.
        if (nickObject.type == 0) {
            layoutText.setVisibility(View.VISIBLE);
        } else if (nickObject.type == 99) {
            layoutText.setVisibility(View.VISIBLE);
            layoutAddDate.setVisibility(View.VISIBLE);
            layoutFormat.setVisibility(switchAddDate.isChecked() ? View.VISIBLE : View.GONE);
        } else if (nickObject.type == 1) {
            layoutFormat.setVisibility(View.VISIBLE);
        }
    }

    private void bindNickObjectData(NickObject nickObject) {
        seekBarSize.setProgress(nickObject.size);
        seekBarOpacity.setProgress(nickObject.alpha);

        if (nickObject instanceof TextObject) {
            TextObject textObject = (TextObject)nickObject;
            TextView textView = null;
            // The body goes into the text view for type 0 and the format view for type 1; other
            // types leave both views as they were.
            if (textObject.type == 0) {
                textView = inputText;
            } else if (textObject.type == 1) {
                textView = dateFormat;
            }

            if (textView != null)
                textView.setText(textObject.body);
        }
    }

    private void bindWatermarkData(NickWatermark nickWatermark) {
        // Clearing the tag around setChecked keeps this change from being reported as a user
        // add-date change, while the format row still animates.
        switchAddDate.setTag(R.id.TAG_FROM_USER, false);
        switchAddDate.setChecked(nickWatermark.addDate);
        switchAddDate.setTag(R.id.TAG_FROM_USER, true);

        seekBarSize.setProgress(nickWatermark.size);
        seekBarOpacity.setProgress(nickWatermark.alpha);
        inputText.setText(nickWatermark.body);
        dateFormat.setText( nickWatermark.dateFormat);
    }
}
