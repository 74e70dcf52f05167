/*
 * A full-screen overlay that shows one event card and animates it in and out. setSmingEventItem
 * fills the card, and show(true) fades in a dark background and, once the card is measured, slides
 * it up from below this view's bottom. dismiss(true) fades the background out and slides the card
 * down by the distance saved during show, hiding the whole view when the slide ends. The close and
 * detail buttons both dismiss with animation before calling their optional listeners.
 */
package com.landenor.smingpicmaker.smingEvent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;

public class SmingEventPopupView extends RelativeLayout {

    private OnClickListener onCloseBtnClickListener = null;
    private OnClickListener onDetailBtnClickListener = null;

    private int slideAmount;

    public SmingEventPopupView(Context context) {
        super(context);
        init(context);
    }

    public SmingEventPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.popup_sming_event, this);

        // The popup dismisses even without a listener. When one is set, the checkbox state is
        // passed as a Boolean tag on the clicked view, so the listener must read it from getTag.
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            dismiss(true);

            if(onCloseBtnClickListener != null) {
                CheckBox chkNoMore = findViewById(R.id.chk_no_more_12hour);
                boolean noMoreFor12Hour = chkNoMore.isChecked();
                v.setTag(noMoreFor12Hour);

                onCloseBtnClickListener.onClick(v);
            }
        });

        findViewById(R.id.btn_show_more).setOnClickListener(v -> {
            dismiss(true);

            if(onDetailBtnClickListener != null)
                onDetailBtnClickListener.onClick(v);
        });
    }

    @SuppressLint("SetTextI18n")
    public void setSmingEventItem(SmingEventItem eventItem, int eventCount) {
        Context context = getContext();
        String currTime = C.GetFormattedCurrentDateTime("yyyyMMddHHmmss");

        TextView txtEventExist = findViewById(R.id.txt_event_exist);
        TextView txtEventSource = findViewById(R.id.txt_event_source);
        TextView txtEventTitle = findViewById(R.id.txt_event_title);
        TextView txtRemainTime = findViewById(R.id.txt_remain_time);
        TextView txtEventCount = findViewById(R.id.txt_event_count);

        // Any status other than ongoing, including ended, is shown with the will-start message and
        // the time until the start.
        SmingEventItem.Status status = eventItem.getEventStatus(currTime);
        if(status == SmingEventItem.Status.PROGRESS_ING) {
            txtEventExist.setText(R.string.msg_event_now_ing);
            txtRemainTime.setTextColor(ContextCompat.getColor(context, R.color.event_progress));
            txtRemainTime.setText(context.getString(R.string.msg_event_end_when, eventItem.getRemainTime(false, currTime)));
        }
        else {
            txtEventExist.setText(R.string.msg_event_will_start);
            txtRemainTime.setTextColor(ContextCompat.getColor(context, R.color.event_waiting));
            txtRemainTime.setText(context.getString(R.string.msg_event_start_when, eventItem.getRemainTime(true, currTime)));
        }

        // An empty source hides that line; it is read without a null check.
        if(eventItem.evSource.isEmpty())
            txtEventSource.setVisibility(GONE);
        else {
            txtEventSource.setVisibility(VISIBLE);
            txtEventSource.setText(eventItem.evSource);
        }

        txtEventTitle.setText(eventItem.evTitle);

        // For one event the count text is not set, so it keeps whatever text it already had.
        if(eventCount > 1) {
            txtEventCount.setText("1/" + eventCount);
        }

    }

    public void show(boolean withAnimate) {
        setVisibility(VISIBLE);

        if(!withAnimate) return;

        // The background animates only if it is a ColorDrawable; see changeBkColorWithAnimate.
        changeBkColorWithAnimate(Color.parseColor("#CC000000"));

        View popupView = findViewById(R.id.card_popup);
        ViewTreeObserver vto = popupView.getViewTreeObserver();
        // The card's height is only known after layout, so the slide is set up in a pre-draw
        // listener instead of here.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try{
                    LayoutParams params = (LayoutParams) popupView.getLayoutParams();
                    // The slide distance is the card height plus its bottom margin, so the card
                    // starts fully below this view's bottom edge. It is saved for dismiss, which
                    // reverses the same distance.
                    slideAmount = popupView.getMeasuredHeight() + params.bottomMargin;
                    // Places the card at this view's bottom before the upward translation, so the
                    // slide starts off screen.
                    popupView.setY(getBottom());
                    slideCardView(true, slideAmount);
                } finally {
                    // Removing the listener in finally makes it run once, even if measuring or
                    // animating throws.
                    popupView.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                return true;
            }
        });

    }

    /**
     * Without animation the view is hidden at once. With animation it is hidden when the downward
     * slide ends. If show(true) has not run, slideAmount is 0, so the card does not move before
     * hiding.
     */
    public void dismiss(boolean withAnimate) {
        if(!withAnimate) {
            setVisibility(GONE);
            return;
        }

        changeBkColorWithAnimate(Color.parseColor("#00000000"));
        slideCardView(false, slideAmount);
    }

    private void changeBkColorWithAnimate(int endColor) {
        View layoutBk = findViewById(R.id.layout_bk);
        Drawable background = layoutBk.getBackground();
        // Any other drawable type leaves the background unchanged.
        if (!(background instanceof ColorDrawable))
            return;

        int startColor = ((ColorDrawable) background).getColor();
        // ArgbEvaluator blends each color channel separately, including alpha, so fading to fully
        // transparent black lowers the alpha smoothly.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnim.addUpdateListener(animation -> layoutBk.setBackgroundColor((int) animation.getAnimatedValue()));
        colorAnim.start();
    }

    private void slideCardView(boolean toTop, int height) {

        View view = findViewById(R.id.card_popup);
        // translationYBy moves relative to the current offset: up for show, down by the same
        // amount for dismiss.
        int dirController = toTop ? -1 : 1;
        view.animate()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationYBy(height * dirController)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Only the downward slide hides the view; the upward slide keeps it
                        // visible.
                        if(!toTop) setVisibility(GONE);
                    }
                })
                .start();

    }
    public void setOnCloseBtnClickListener(OnClickListener l) { onCloseBtnClickListener = l; }

    public void setOnDetailBtnClickListener(OnClickListener l) { onDetailBtnClickListener = l; }
}
