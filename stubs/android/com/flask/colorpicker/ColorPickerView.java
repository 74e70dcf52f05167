// Stand-in for the colour picker library's wheel view (com.flask.colorpicker, not served by the
// registry here), used by builder/ColorPickerDialogBuilder.java: rings of colour dots, hue round
// the wheel and saturation outwards, at one lightness. A tap selects the nearest dot.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * WHEEL_TYPE holds only CIRCLE in this stub, unlike the library, which also offers FLOWER.
 */
public class ColorPickerView extends View {
    /** Only the circle is drawn. */
    public enum WHEEL_TYPE { CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];
    private int alpha = 0xFF;
    private int density = 8;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInitialColor(Color.WHITE);
    }

    /** The number of rings, the centre dot included. */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    /** Lightness from 0 (black) to 1. */
    public void setLightness(float lightness) {
        hsv[2] = lightness;
        invalidate();
    }

    public float getLightness() {
        return hsv[2];
    }

    public int getSelectedColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    private float ringStep() {
        return Math.min(getWidth(), getHeight()) / 2f / (density - 0.5f);
    }

    private static int dotCount(int ring) {
        return ring == 0 ? 1 : ring * 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = ringStep();
        float[] dot = {0, 0, hsv[2]};
        for (int ring = 0; ring < density; ring++) {
            int count = dotCount(ring);
            dot[1] = ring / (density - 1f);
            for (int i = 0; i < count; i++) {
                dot[0] = 360f * i / count;
                double angle = Math.toRadians(dot[0]);
                float x = cx + (float) Math.cos(angle) * ring * step;
                float y = cy - (float) Math.sin(angle) * ring * step;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(dot));
                canvas.drawCircle(x, y, step * 0.4f, paint);
                if (Math.abs(dot[0] - hsv[0]) < 0.01f && Math.abs(dot[1] - hsv[1]) < 0.01f) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(step * 0.12f);
                    paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
                    canvas.drawCircle(x, y, step * 0.45f, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringStep()));
        int count = dotCount(ring);
        double degrees = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        hsv[0] = 360f * (Math.round(degrees * count / 360) % count) / count;
        hsv[1] = ring / (density - 1f);
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
