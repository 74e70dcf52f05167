/*
 * Runs one of five show or hide transitions on a single View. The transition is chosen once, by
 * the integer code given to the constructor. init maps the code to a private IAnimator, and
 * animate() forwards to it; an unknown code leaves none, so animate() does nothing. Every
 * implementation returns at once when the view already has its target visibility. The hiding ones
 * set visibility only in the end listener, after the fade or slide finishes. The showing ones make
 * the view visible first and pass a null listener, so a hide listener left on the view's shared
 * animator does not run again.
 */
package com.landenor.smingpicmaker.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class MyAnimator(view: View, animType: Int) {
    companion object {
        const val ANIM_GONE = 0
        const val ANIM_INVISIBLE = 1
        const val ANIM_VISIBLE = 2
        const val ANIM_Y_TRANS_INVISIBLE = 11
        const val ANIM_Y_TRANS_VISIBLE = 12
    }

    /**
     * Null when animType matched none of the five constants.
     */
    private var mAnimator: IAnimator? = null

    init {
        mAnimator = when (animType) {
            ANIM_GONE -> MyGoneAnimator(view)
            ANIM_INVISIBLE -> MyHideAnimator(view)
            ANIM_VISIBLE -> MyShowAnimator(view)
            ANIM_Y_TRANS_INVISIBLE -> MyYTransInvisibleAnimator(view)
            ANIM_Y_TRANS_VISIBLE -> MyYTransVisibleAnimator(view)
            else -> null
        }
    }

    fun animate() {
        mAnimator?.animate()
    }

    private interface IAnimator {
        fun animate()
    }

    private class MyGoneAnimator(view: View) : IAnimator {
        private val mTargetView: View = view

        override fun animate() {
            if (mTargetView.visibility == View.GONE) {
                return
            }

            // Fades from the current alpha down to 0; the view keeps its layout space and stays
            // visible until the listener marks it GONE at the end.
            mTargetView.animate()
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        mTargetView.visibility = View.GONE
                    }
                })
        }
    }

    private class MyHideAnimator(view: View) : IAnimator {
        private val mTargetView: View = view

        override fun animate() {
            if (mTargetView.visibility == View.INVISIBLE) {
                return
            }

            mTargetView.animate()
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        mTargetView.visibility = View.INVISIBLE
                    }
                })
        }
    }

    private class MyShowAnimator(view: View) : IAnimator {
        private val mTargetView: View = view

        override fun animate() {
            if (mTargetView.visibility == View.VISIBLE) {
                return
            }

            // Alpha is reset to 0 before the view becomes visible, so it appears transparent and
            // fades in rather than flashing at its old alpha.
            mTargetView.alpha = 0.0f
            mTargetView.visibility = View.VISIBLE
            mTargetView.animate()
                .alpha(1.0f)
                .setListener(null)
        }
    }

    private class MyYTransInvisibleAnimator(view: View) : IAnimator {
        private val mTargetView: View = view

        override fun animate() {
            if (mTargetView.visibility == View.INVISIBLE) {
                return
            }

            // Slides the view down by its own current height; a view not yet measured has height
            // 0, so it does not move before turning INVISIBLE.
            mTargetView.animate()
                .translationY(mTargetView.height.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        mTargetView.visibility = View.INVISIBLE
                    }
                })
        }
    }

    private class MyYTransVisibleAnimator(view: View) : IAnimator {
        private val mTargetView: View = view

        override fun animate() {
            if (mTargetView.visibility == View.VISIBLE) {
                return
            }

            // Made visible first so the slide back to translationY 0 is seen, starting from
            // whatever offset the hide left.
            mTargetView.visibility = View.VISIBLE
            mTargetView.animate()
                .translationY(0f)
                .setListener(null)
        }
    }
}
