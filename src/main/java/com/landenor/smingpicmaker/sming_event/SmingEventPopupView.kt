/*
 * Full-screen overlay that shows one event on a card above a background whose color is animated.
 * setSmingEventItem fills the card's texts, show makes the overlay visible and dismiss hides it.
 * With animation, show measures the card in a one-shot pre-draw pass, stores its height plus
 * bottom margin in slideAmount and slides it up by that amount. dismiss slides it down by the same
 * stored amount and sets GONE when the slide ends. The close and detail buttons dismiss with
 * animation first, then forward the click to the listener set from outside.
 */
package com.landenor.smingpicmaker.sming_event

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.PopupSmingEventBinding

class SmingEventPopupView : RelativeLayout {
    private lateinit var binding: PopupSmingEventBinding
    /**
     * Stays 0 until show(true) has run its pre-draw pass, so dismiss(true) before that moves the
     * card by 0 and only fades and hides.
     */
    private var slideAmount = 0
    private var onCloseBtnClickListener: OnClickListener? = null
    private var onDetailBtnClickListener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = PopupSmingEventBinding.inflate(LayoutInflater.from(context))

        binding.btnClose.setOnClickListener { v: View ->
            dismiss(true)
            if (onCloseBtnClickListener != null) {
                // The checkbox state is passed as a Boolean in the clicked view's tag, so the
                // close listener reads v.tag to learn it.
                v.tag = findViewById<CheckBox>(R.id.chk_no_more_12hour)!!.isChecked // no_mare_12hour 여부를 전달해주고싶다
                onCloseBtnClickListener!!.onClick(v)
            }
        }
        binding.btnShowMore.setOnClickListener { v: View ->
            dismiss(true)
            if (onDetailBtnClickListener != null) {
                onDetailBtnClickListener!!.onClick(v)
            }
        }
        addView(binding.root)
    }

    @SuppressLint("SetTextI18n")
    fun setSmingEventItem(sei: SmingEventItem, totalCount: Int) {
        // Status and remaining time are both computed against this one 14-digit timestamp, so the
        // label and the time agree.
        val dayBaseStr = C.getFormattedCurrentDateTime("yyyyMMddHHmmss")
        // Any status other than PROGRESS_ING is shown as upcoming, with the time until the start.
        if (sei.getEventStatus(dayBaseStr) == SmingEventItem.Status.PROGRESS_ING) {
            binding.txtEventExist.setText(R.string.msg_event_now_ing)
            binding.txtRemainTime.setTextColor(ContextCompat.getColor(context, R.color.event_progress))
            binding.txtRemainTime.text =
                context.getString(R.string.msg_event_end_when, sei.getRemainTime(false, dayBaseStr))
        } else {
            binding.txtEventExist.setText(R.string.msg_event_will_start)
            binding.txtRemainTime.setTextColor(ContextCompat.getColor(context, R.color.event_waiting))
            binding.txtRemainTime.text =
                context.getString(R.string.msg_event_start_when, sei.getRemainTime(true, dayBaseStr))
        }
        // The source line is hidden when it is null or empty.
        if (sei.evSource != null && sei.evSource!!.isNotEmpty()) {
            binding.txtEventSource.visibility = VISIBLE
            binding.txtEventSource.text = sei.evSource
        } else {
            binding.txtEventSource.visibility = GONE
        }
        binding.txtEventTitle.text = sei.evTitle
        // The counter is written only when there is more than one event, e.g. totalCount 3 gives
        // "1/3". Otherwise it keeps whatever text the layout gives it.
        if (totalCount > 1) {
            binding.txtEventCount.text = "1/$totalCount"
        }
    }

    fun show(useAnimation: Boolean) {
        visibility = VISIBLE
        // Without animation the card's position and the background color are left as they are.
        if (!useAnimation) {
            return
        }
        changeBkColorWithAnimate(Color.parseColor("#CC000000"))

        val vt: ViewTreeObserver = binding.cardPopup.viewTreeObserver
        vt.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                try {
                    val cardviewHeight = binding.cardPopup.measuredHeight
                    val cardviewLayoutHeight: Int =
                        (binding.cardPopup.layoutParams as LayoutParams).bottomMargin
                    // For example, a card 600 px high with a 40 px bottom margin gives slideAmount
                    // 640.
                    slideAmount = cardviewHeight + cardviewLayoutHeight
                    // Setting y to this view's bottom puts the card just below the visible area,
                    // so the slide up by slideAmount brings it into place.
                    binding.cardPopup.y = this@SmingEventPopupView.bottom.toFloat()
                    slideCardView(true, slideAmount)

                } finally {
                    // Removing the listener in finally makes the measurement run only once, even
                    // if a step throws. Returning true lets that frame draw.
                    binding.cardPopup.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })
    }

    fun dismiss(useAnimation: Boolean) {
        if (!useAnimation) {
            visibility = GONE
            return
        }
        changeBkColorWithAnimate(Color.parseColor("#00000000"))
        // Uses the amount stored by show so the card returns below the view. The view becomes GONE
        // when this slide ends.
        slideCardView(false, slideAmount)
    }

    private fun changeBkColorWithAnimate(toBkColor: Int) {
        val drawable = binding.layoutBk.background
        // Backgrounds that are not a plain ColorDrawable are left unchanged, with no animation.
        if (drawable !is ColorDrawable) {
            return
        }
        val from = drawable.color
        val bkColorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), from, toBkColor)
        bkColorAnimator.interpolator = AccelerateDecelerateInterpolator()
        bkColorAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
            binding.layoutBk.setBackgroundColor(valueAnimator.animatedValue as Int)
        }
        bkColorAnimator.start()
    }

    private fun slideCardView(isUpside: Boolean, slideAmount: Int) {
        // Upward slides use a negative translation, e.g. slideAmount 640 gives -640 when showing
        // and +640 when dismissing.
        val translationYBy = slideAmount * (if (isUpside) -1 else 1)

        binding.cardPopup.animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .translationYBy(translationYBy.toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isUpside) {
                        visibility = GONE
                    }
                }
            })
            .start()
    }

    fun setOnCloseBtnClickListener(closeBtnClickListener: OnClickListener?) {
        onCloseBtnClickListener = closeBtnClickListener
    }

    fun setOnDetailBtnClickListener(detailBtnClickListener: OnClickListener?) {
        onDetailBtnClickListener = detailBtnClickListener
    }
}
