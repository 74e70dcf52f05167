/*
 * Edits the selected object's X and Y position with two seek bars and arrow buttons, and its
 * z-order with a numeric label and plus and minus buttons. setNickObject loads point and zOrder
 * into the widgets and stores the object; user drags, arrow steps and z-order steps go to the
 * PropertyChangedListener with that object. updatePosition pulls the point back into the bars
 * after it changed elsewhere.
 */
package com.landenor.smingpicmaker.makeNick.subPanel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.makeNick.PropertyChangedListener;
import com.landenor.smingpicmaker.nick2.NickObject;

public class PositionPanel
        extends BasePanel
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Upper bound given to C.BoundaryCheck for the z-order, with 0 as the lower bound.
     */
    private static final int MAX_ZORDER_VALUE = 9999;
    private SeekBar seekBarX;
    private SeekBar seekBarY;
    /**
     * The z-order lives only as this label's text, which onBtnZOrderClick parses back to an int,
     * so it must hold a plain integer, as written by setNickObject and the click handler.
     */
    private TextView txtZOrder;

    public PositionPanel(Activity activity,
                         PropertyChangedListener listener) {
        rootView = activity.findViewById(R.id.panel_position);
        ImageButton btnLeft = rootView.findViewById(R.id.btn_left);
        ImageButton btnRight = rootView.findViewById(R.id.btn_right);
        ImageButton btnUp = rootView.findViewById(R.id.btn_up);
        ImageButton btnDown = rootView.findViewById(R.id.btn_down);
        ImageButton btnZOrderMinus = rootView.findViewById(R.id.btn_z_minus);
        ImageButton btnZOrderPlus = rootView.findViewById(R.id.btn_z_plus);
        seekBarX = rootView.findViewById(R.id.seekbar_x_pos);
        seekBarY = rootView.findViewById(R.id.seekbar_y_pos);
        txtZOrder = rootView.findViewById(R.id.txt_z_order);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnUp.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btnZOrderMinus.setOnClickListener(this);
        btnZOrderPlus.setOnClickListener(this);
        seekBarX.setOnSeekBarChangeListener(this);
        seekBarY.setOnSeekBarChangeListener(this);

        this.propertyChangedListener = listener;
    }

    //
    // View.OnClickListener
    //
    @Override
    public void onClick(View view) {
        // Left and up step X and Y by -1, right and down by +1; the z buttons step the z-order by
        // -1 and +1.
        switch (view.getId()) {
            case R.id.btn_left:
                onBtnXPosClick(-1);
                break;
            case R.id.btn_right:
                onBtnXPosClick(1);
                break;
            case R.id.btn_up:
                onBtnYPosClick(-1);
                break;
            case R.id.btn_down:
                onBtnYPosClick(1);
                break;
            case R.id.btn_z_minus:
                onBtnZOrderClick(-1);
                break;
            case R.id.btn_z_plus:
                onBtnZOrderClick(1);
                break;
        }
    }

    //
    // SeekBar.OnSeekBarChangeListener
    //
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores progress set from code, so setNickObject and updatePosition raise no position
        // events.
        if (fromUser == false)
            return;

        switch (seekBar.getId()) {
            case R.id.seekbar_x_pos:
                propertyChangedListener.onPositionXChanged(nickObject, progress);
                break;
            case R.id.seekbar_y_pos:
                propertyChangedListener.onPositionYChanged(nickObject, progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    //
    // public functions
    //
    public void setNickObject(NickObject nickObject) {
        seekBarX.setProgress(nickObject.point.x);
        seekBarY.setProgress(nickObject.point.y);
        txtZOrder.setText(String.valueOf(nickObject.zOrder));

        this.nickObject = nickObject;
    }

    public void updatePosition() {
        // Null until the first setNickObject, so earlier calls do nothing.
        if (nickObject != null) {
            seekBarX.setProgress(nickObject.point.x);
            seekBarY.setProgress(nickObject.point.y);
        }
    }

    //
    // private functions
    //
    private void onBtnXPosClick(int diff) {
        // Reports only a real step: at 0 going left or at the max going right the bar stays put
        // and no event fires.
        if (SeekbarUtil.ChangeProgress(seekBarX, diff, 0))
            propertyChangedListener.onPositionXChanged(nickObject, seekBarX.getProgress());
    }

    private void onBtnYPosClick(int diff) {
        if (SeekbarUtil.ChangeProgress(seekBarY, diff, 0))
            propertyChangedListener.onPositionYChanged(nickObject, seekBarY.getProgress());
    }

    private void onBtnZOrderClick(int diff) {
        // The parsed value gets the step added and goes through C.BoundaryCheck with 0 and
        // MAX_ZORDER_VALUE, then is shown and reported; unlike the bars, the event fires on every
        // click, whatever the result.
        int currentValue = Integer.parseInt(txtZOrder.getText().toString());
        currentValue += diff;
        currentValue = C.BoundaryCheck(0, MAX_ZORDER_VALUE, currentValue);

        txtZOrder.setText(String.valueOf(currentValue));
        propertyChangedListener.onZorderChanged(nickObject, currentValue);
    }
}
