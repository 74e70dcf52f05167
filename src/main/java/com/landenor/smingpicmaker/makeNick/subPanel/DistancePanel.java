/*
 * Edits the watermark's horizontal and vertical distance, twist and rotation through four seek
 * bars, each with a minus and a plus button. setNickWatermark loads the four values into the bars
 * and keeps the watermark; each user drag or step then sends the new progress, with that stored
 * watermark, to the matching PropertyChangedListener method. Every bar here has a floor of 0, so
 * there is no snapping on release as in the basic panel.
 */
package com.landenor.smingpicmaker.makeNick.subPanel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.makeNick.PropertyChangedListener;
import com.landenor.smingpicmaker.nick2.NickWatermark;

public class DistancePanel
        extends BasePanel
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBarDistX;
    private SeekBar seekBarDistY;
    private SeekBar seekBarTwist;
    private SeekBar seekBarRotation;

    /**
     * Watermark from the last non-null setNickWatermark call; every event carries this field, so
     * events raised before the first bind pass its initial null.
     */
    private NickWatermark nickWatermark;

    public DistancePanel(Activity activity, PropertyChangedListener listener) {
        // Views are looked up under R.id.panel_distance, so the activity's layout must already be
        // set when this runs.
        rootView = activity.findViewById(R.id.panel_distance);
        ImageButton btnDistXLess = rootView.findViewById(R.id.btn_x_narrow);
        ImageButton btnDistXMore = rootView.findViewById(R.id.btn_x_wide);
        ImageButton btnDistYLess = rootView.findViewById(R.id.btn_y_narrow);
        ImageButton btnDistYMore = rootView.findViewById(R.id.btn_y_wide);
        ImageButton btnTwistLess = rootView.findViewById(R.id.btn_twist_less);
        ImageButton btnTwistMore = rootView.findViewById(R.id.btn_twist_more);
        ImageButton btnRotationLess = rootView.findViewById(R.id.btn_rotate_cw);
        ImageButton btnRotationMore = rootView.findViewById(R.id.btn_rotate_ccw);
        seekBarDistX = rootView.findViewById(R.id.seekbar_dist_x);
        seekBarDistY = rootView.findViewById(R.id.seekbar_dist_y);
        seekBarTwist = rootView.findViewById(R.id.seekbar_twist);
        seekBarRotation = rootView.findViewById(R.id.seekbar_rotation);

        btnDistXLess.setOnClickListener(this);
        btnDistXMore.setOnClickListener(this);
        btnDistYLess.setOnClickListener(this);
        btnDistYMore.setOnClickListener(this);
        btnTwistLess.setOnClickListener(this);
        btnTwistMore.setOnClickListener(this);
        btnRotationLess.setOnClickListener(this);
        btnRotationMore.setOnClickListener(this);
        seekBarDistX.setOnSeekBarChangeListener(this);
        seekBarDistY.setOnSeekBarChangeListener(this);
        seekBarTwist.setOnSeekBarChangeListener(this);
        seekBarRotation.setOnSeekBarChangeListener(this);

        this.propertyChangedListener = listener;
    }

    //
    // View.OnClickListener
    //
    @Override
    public void onClick(View view) {
        // Each button pair drives one bar, the first stepping -1 and the second +1; for rotation,
        // btn_rotate_cw is the -1 step.
        switch (view.getId()) {
            case R.id.btn_x_narrow:
                onBtnDistXClick(-1);
                break;
            case R.id.btn_x_wide:
                onBtnDistXClick(1);
                break;
            case R.id.btn_y_narrow:
                onBtnDistYClick(-1);
                break;
            case R.id.btn_y_wide:
                onBtnDistYClick(1);
                break;
            case R.id.btn_twist_less:
                onBtnTwistClick(-1);
                break;
            case R.id.btn_twist_more:
                onBtnTwistClick(1);
                break;
            case R.id.btn_rotate_cw:
                onBtnRotationClick(-1);
                break;
            case R.id.btn_rotate_ccw:
                onBtnRotationClick(1);
                break;
        }
    }

    //
    // SeekBar.OnSeekBarChangeListener
    //
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips changes made by setProgress in code, including setNickWatermark's own binding, so
        // loading a watermark raises no events.
        if (fromUser == false)
            return;

        switch (seekBar.getId()) {
            case R.id.seekbar_dist_x: {
                propertyChangedListener.onWmDistanceXChanged(nickWatermark, progress);
            }
            break;
            case R.id.seekbar_dist_y: {
                propertyChangedListener.onWmDistanceYChanged(nickWatermark, progress);
            }
            break;
            case R.id.seekbar_twist: {
                propertyChangedListener.onWmTwistChanged(nickWatermark, progress);
            }
            break;
            case R.id.seekbar_rotation: {
                propertyChangedListener.onWmRotationChanged(nickWatermark, progress);
            }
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
    public void setNickWatermark(NickWatermark watermark) {
        // A null watermark is ignored, leaving both the bars and the stored watermark as they
        // were.
        if (watermark == null)
            return;

        seekBarDistX.setProgress(watermark.distance.x);
        seekBarDistY.setProgress(watermark.distance.y);
        seekBarTwist.setProgress(watermark.twist);
        seekBarRotation.setProgress(watermark.rotation);

        // Stored after the bars are set; those setProgress calls are not from the user, so the
        // order raises no events.
        this.nickWatermark = watermark;
    }

    //
    // private functions
    //
    private void onBtnDistXClick(int diff) {
        // A step happens and is reported only if the bar is not already at 0 going down or at its
        // max going up; distance X at 0 with the minus button does nothing.
        if (SeekbarUtil.ChangeProgress(seekBarDistX, diff, 0))
            propertyChangedListener.onWmDistanceXChanged(nickWatermark, seekBarDistX.getProgress());
    }

    private void onBtnDistYClick(int diff) {
        if (SeekbarUtil.ChangeProgress(seekBarDistY, diff, 0))
            propertyChangedListener.onWmDistanceYChanged(nickWatermark, seekBarDistY.getProgress());
    }

    private void onBtnTwistClick(int diff) {
        if (SeekbarUtil.ChangeProgress(seekBarTwist, diff, 0))
            propertyChangedListener.onWmTwistChanged(nickWatermark, seekBarTwist.getProgress());
    }

    private void onBtnRotationClick(int diff) {
        if (SeekbarUtil.ChangeProgress(seekBarRotation, diff, 0))
            propertyChangedListener.onWmRotationChanged(nickWatermark, seekBarRotation.getProgress());
    }
}
