// Stand-in for SmallBangView (xyz.hanks.library.bang, not served by the registry here): a
// FrameLayout round a child (e.g. a heart whose selector follows the selected state, which this
// layout passes on to it); likeAnimation() pops the child and bursts coloured dots out from it.
package xyz.hanks.library.bang;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

public class SmallBangView extends FrameLayout {
    private static final int[] DOT_COLORS = {0xFFE91E63, 0xFFFF9800, 0xFFFFEB3B, 0xFF03A9F4};
    private static final int DOT_COUNT = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 1f;

    public SmallBangView(Context context) {
        this(context, null);
    }

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the burst once, about half a second. */
    public void likeAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(0.5f);
            child.setScaleY(0.5f);
            child.animate().scaleX(1f).scaleY(1f).setDuration(400)
                    .setInterpolator(new OvershootInterpolator(3f)).start();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress >= 1f) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, outer = Math.min(cx, cy);
        float distance = outer * (0.4f + 0.5f * progress);
        for (int i = 0; i < DOT_COUNT; i++) {
            double angle = 2 * Math.PI * i / DOT_COUNT;
            paint.setColor(DOT_COLORS[i % DOT_COLORS.length]);
            paint.setAlpha(Math.round(255 * (1 - progress)));
            canvas.drawCircle(cx + (float) Math.cos(angle) * distance,
                    cy + (float) Math.sin(angle) * distance, outer * 0.08f, paint);
        }
    }
}
