/*
 * Drives the text stroke panel: a switch that turns the stroke on or off, a swatch that opens a
 * color picker, and a thickness seek bar with minus/plus buttons. setNickObject fills the widgets
 * from a TextObject without reporting back. User edits go to the PropertyChangedListener with the
 * current object cast to TextObject. The TAG_FROM_USER tag on the switch and the seek bar's
 * fromUser flag keep programmatic updates from being reported.
 */
package com.landenor.smingpicmaker.makeNick.subPanel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.makeNick.PropertyChangedListener;
import com.landenor.smingpicmaker.nick2.NickObject;
import com.landenor.smingpicmaker.nick2.TextObject;

public class StrokePanel extends BasePanel implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener {

    private Switch drawStroke;

    private LinearLayout layoutColor;
    private ImageView imgStrokeColor;

    private ImageButton btnThicknessLess;
    private SeekBar seekbarThickness;
    private ImageButton btnThicknessMore;

    private Context context;

    /**
     * Color the picker opens on; it is updated from the TextObject and from the picker's OK
     * button.
     */
    private int strokeColor;

    public StrokePanel(Activity activity, PropertyChangedListener propertyChangedListener) {
        super();

        rootView = activity.findViewById(R.id.panel_stroke);
        layoutColor = rootView.findViewById(R.id.layout_stroke_color);
        drawStroke = rootView.findViewById(R.id.switch_draw_stroke);
        drawStroke.setTag(R.id.TAG_FROM_USER, true);
        imgStrokeColor = rootView.findViewById(R.id.img_stroke_color);
        btnThicknessLess = rootView.findViewById(R.id.btn_thickness_less);
        btnThicknessMore = rootView.findViewById(R.id.btn_thickness_more);
        seekbarThickness = rootView.findViewById(R.id.seekbar_thickness);

        layoutColor.setOnClickListener(this);
        btnThicknessLess.setOnClickListener(this);
        btnThicknessMore.setOnClickListener(this);
        drawStroke.setOnCheckedChangeListener(this);
        seekbarThickness.setOnSeekBarChangeListener(this);

        this.propertyChangedListener = propertyChangedListener;
        this.context = activity;
    }

    public void onClick(View view) {

        int id = view.getId();

        if(id == R.id.layout_stroke_color) {
            onStrokeColorClick();
        } else if(id == R.id.btn_thickness_less) {
            onBtnThicknessClick(-1);
        } else if(id == R.id.btn_thickness_more) {
            onBtnThicknessClick(1);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) { /* 何もしない */ }

    public void onStopTrackingTouch(SeekBar seekBar) { /* 何もしない */ }

    /**
     * Ignores progress set by setNickObject. User drags are reported as the new stroke thickness,
     * and the cast assumes the stored object is a TextObject.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if(!fromUser) return;

        propertyChangedListener.onStrokeThicknessChanged((TextObject)nickObject, progress);
    }

    /**
     * Forwards the switch state only when the tag is TRUE, that is, outside setNickObject. The
     * color, swatch and thickness controls follow the switch here whenever its checked state
     * changes, whether the user or setNickObject changes it.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        if(compoundButton.getTag(R.id.TAG_FROM_USER) == Boolean.TRUE) {
            propertyChangedListener.onDrawStrokeChanged((TextObject)nickObject, checked);
        }

        layoutColor.setEnabled(checked);
        imgStrokeColor.setEnabled(checked);
        seekbarThickness.setEnabled(checked);
        btnThicknessLess.setEnabled(checked);
        btnThicknessMore.setEnabled(checked);
    }

    public void setNickObject(NickObject nickObject) {

        // Only a TextObject carries stroke settings. Any other object leaves the widgets as they
        // are but is still stored below.
        if(nickObject instanceof TextObject) {
            TextObject textObj = (TextObject)nickObject;

            strokeColor = textObj.strokeColor;

            // Clearing the tag stops the setChecked callback from reporting the loaded value as a
            // user change.
            drawStroke.setTag(R.id.TAG_FROM_USER, false);
            drawStroke.setChecked(textObj.drawStroke);
            drawStroke.setTag(R.id.TAG_FROM_USER, true);

            seekbarThickness.setProgress(textObj.strokeWidth);
            imgStrokeColor.setColorFilter(textObj.strokeColor);
        }

        this.nickObject = nickObject;
    }

    /**
     * Reports the seek bar's new progress only when SeekbarUtil.ChangeProgress returns true. The
     * minus button passes -1 and the plus button passes 1.
     */
    private void onBtnThicknessClick(int direction) {
        if(SeekbarUtil.ChangeProgress(seekbarThickness, direction, 0)) {
            propertyChangedListener.onStrokeThicknessChanged(
                    (TextObject)nickObject, seekbarThickness.getProgress());
        }
    }

    /**
     * On OK, the chosen color replaces strokeColor, tints the swatch and is sent to the listener;
     * cancel changes nothing.
     */
    private void onStrokeColorClick() {

        ColorPickerDialogBuilder
                .with(context)
                .initialColor(strokeColor)
                .lightnessSliderOnly()
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton(android.R.string.ok, (dialog, color, allColors) -> {

                    strokeColor = color;
                    imgStrokeColor.setColorFilter(color);

                    propertyChangedListener.onStrokeColorChanged((TextObject)nickObject, color);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .build()
                .show();
    }



}
