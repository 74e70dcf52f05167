/*
 * Drives the shadow settings panel for a NickObject. It has a switch that turns the shadow on or
 * off, a swatch that opens a color picker, and seek bars with minus/plus buttons for radius,
 * horizontal offset and vertical offset. setNickObject copies an object's values into the widgets
 * without reporting them back. User edits go to the PropertyChangedListener along with the current
 * object. The switch's TAG_FROM_USER tag and the seek bars' fromUser flag tell programmatic
 * updates apart from user edits.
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

/**
 * One instance listens to every widget in the panel, and the handlers tell the sources apart by
 * view id.
 */
public class ShadowPanel extends BasePanel implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener {

    private Switch drawShadow;
    private ImageView imgShadowColor;
    private LinearLayout layoutColor;
    private ImageButton btnRadiusLess;
    private SeekBar seekBarRadius;
    private ImageButton btnRadiusMore;
    private ImageButton btnDxLeft;
    private SeekBar seekBarDx;
    private ImageButton btnDxRight;
    private ImageButton btnDyUp;
    private SeekBar seekBarDy;
    private ImageButton btnDyDown;

    private Context context;

    /**
     * Color the picker opens on; it is set from the object in setNickObject and from the picker's
     * OK button.
     */
    private int shadowColor;


    /**
     * Looks up panel_shadow in the activity, so the activity's layout must already be inflated.
     * rootView, nickObject and propertyChangedListener are fields inherited from BasePanel. The
     * switch tag starts as true, so switch changes count as user edits.
     */
    public ShadowPanel(Activity activity, PropertyChangedListener propertyChangedListener) {
        super();

        rootView = activity.findViewById(R.id.panel_shadow);

        drawShadow = rootView.findViewById(R.id.switch_draw_shadow);
        drawShadow.setTag(R.id.TAG_FROM_USER, true);

        layoutColor = rootView.findViewById(R.id.layout_shadow_color);
        imgShadowColor = rootView.findViewById(R.id.img_shadow_color);
        btnRadiusLess = rootView.findViewById(R.id.btn_radius_less);
        seekBarRadius = rootView.findViewById(R.id.seekbar_radius);
        btnRadiusMore = rootView.findViewById(R.id.btn_radius_more);
        btnDxLeft = rootView.findViewById(R.id.btn_dx_left);
        seekBarDx = rootView.findViewById(R.id.seekbar_dx);
        btnDxRight = rootView.findViewById(R.id.btn_dx_right);
        btnDyUp = rootView.findViewById(R.id.btn_dy_up);
        seekBarDy = rootView.findViewById(R.id.seekbar_dy);
        btnDyDown = rootView.findViewById(R.id.btn_dy_down);

        drawShadow.setOnCheckedChangeListener(this);
        layoutColor.setOnClickListener(this);
        btnRadiusLess.setOnClickListener(this);
        seekBarRadius.setOnSeekBarChangeListener(this);
        btnRadiusMore.setOnClickListener(this);
        btnDxLeft.setOnClickListener(this);
        seekBarDx.setOnSeekBarChangeListener(this);
        btnDxRight.setOnClickListener(this);
        btnDyUp.setOnClickListener(this);
        seekBarDy.setOnSeekBarChangeListener(this);
        btnDyDown.setOnClickListener(this);

        this.propertyChangedListener = propertyChangedListener;
        this.context = activity;
    }

    /**
     * The minus, left and up buttons pass -1, and the plus, right and down buttons pass 1, so
     * pressing up lowers the vertical offset value.
     */
    public void onClick(View view) {

        int id = view.getId();

        if(id == R.id.layout_shadow_color) {
            onColorClick();
        } else if(id == R.id.btn_radius_less) {
            onBtnRadiusClick(-1);
        } else if(id == R.id.btn_radius_more) {
            onBtnRadiusClick(1);
        } else if(id == R.id.btn_dx_left) {
            onBtnDxClick(-1);
        } else if(id == R.id.btn_dx_right) {
            onBtnDxClick(1);
        } else if(id == R.id.btn_dy_up) {
            onBtnDyClick(-1);
        } else if(id == R.id.btn_dy_down) {
            onBtnDyClick(1);
        }
    }

    /**
     * Comparing with == works because setTag(..., true) autoboxes to the shared Boolean.TRUE
     * instance. Controls are enabled or disabled in both cases, so they also follow programmatic
     * changes.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        if(compoundButton.getTag(R.id.TAG_FROM_USER) == Boolean.TRUE) {
            propertyChangedListener.onDrawShadowChanged(nickObject, checked);
        }

        enableControls(checked);
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The setProgress calls in setNickObject arrive here with fromUser false and must not echo
        // the object's own values back to the listener.
        if(!fromUser) return;

        int id = seekBar.getId();

        if(id == R.id.seekbar_radius) {
            propertyChangedListener.onShadowRadiusChanged(nickObject, progress);
        } else if(id == R.id.seekbar_dx) {
            propertyChangedListener.onShadowDxChanged(nickObject, progress);
        } else if(id == R.id.seekbar_dy) {
            propertyChangedListener.onShadowDyChanged(nickObject, progress);
        }
    }

    public void setNickObject(NickObject nickObject) {

        // Clearing the tag around setChecked lets the resulting callback update the controls
        // without reporting a change the user never made.
        drawShadow.setTag(R.id.TAG_FROM_USER, false);
        drawShadow.setChecked(nickObject.drawShadow);
        drawShadow.setTag(R.id.TAG_FROM_USER, true);

        seekBarRadius.setProgress(nickObject.shadowRadius);
        seekBarDx.setProgress(nickObject.shadowDx);
        seekBarDy.setProgress(nickObject.shadowDy);

        shadowColor = nickObject.shadowColor;
        imgShadowColor.setColorFilter(nickObject.shadowColor);

        // Needed because setChecked fires no callback when the switch already has the requested
        // state. Without this call, the controls would keep the previous object's enabled state.
        enableControls(nickObject.drawShadow);

        // Assigned last, so later handlers report against this object.
        this.nickObject = nickObject;
    }

    private void onColorClick() {

        ColorPickerDialogBuilder
                .with(context)
                .initialColor(shadowColor)
                .lightnessSliderOnly()
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton(android.R.string.ok, (dialog, color, allColors) -> {

                    shadowColor = color;
                    imgShadowColor.setColorFilter(color);

                    propertyChangedListener.onShadowColorChanged(nickObject, color);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .build()
                .show();
    }

    /**
     * Reports the bar's resulting progress only when SeekbarUtil.ChangeProgress returns true. The
     * dx and dy handlers below follow the same pattern.
     */
    private void onBtnRadiusClick(int direction) {
        if(SeekbarUtil.ChangeProgress(seekBarRadius, direction, 0)) {
            propertyChangedListener.onShadowRadiusChanged(nickObject, seekBarRadius.getProgress());
        }
    }

    private void onBtnDxClick(int direction) {
        if(SeekbarUtil.ChangeProgress(seekBarDx, direction, 0)) {
            propertyChangedListener.onShadowDxChanged(nickObject, seekBarDx.getProgress());
        }
    }

    private void onBtnDyClick(int direction) {
        if(SeekbarUtil.ChangeProgress(seekBarDy, direction, 0)) {
            propertyChangedListener.onShadowDyChanged(nickObject, seekBarDy.getProgress());
        }
    }

    /**
     * The switch itself is left enabled, so the shadow can always be turned back on.
     */
    private void enableControls(boolean enable) {
        layoutColor.setEnabled(enable);
        btnRadiusLess.setEnabled(enable);
        seekBarRadius.setEnabled(enable);
        btnRadiusMore.setEnabled(enable);
        btnDxLeft.setEnabled(enable);
        seekBarDx.setEnabled(enable);
        btnDxRight.setEnabled(enable);
        btnDyUp.setEnabled(enable);
        seekBarDy.setEnabled(enable);
        btnDyDown.setEnabled(enable);
    }

    public void onStartTrackingTouch(SeekBar seekBar) { /* 何もしない */ }

    public void onStopTrackingTouch(SeekBar seekBar) { /* 何もしない */ }

}
