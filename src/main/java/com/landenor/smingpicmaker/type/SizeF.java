/*
 * Holds a mutable floating-point width and height, with helpers for scaling, area, orientation and
 * the longer or shorter side.
 */
package com.landenor.smingpicmaker.type;

public class SizeF {

    /**
     * Returns a new instance with both sides scaled by the same factor and leaves the source
     * unchanged; for example, 4 x 3 with multiple 0.5 gives 2 x 1.5.
     */
    public static SizeF resize(SizeF sourceSize, float multiple) {
        float width = sourceSize.mWidth * multiple;
        float height = sourceSize.mHeight * multiple;
        return new SizeF(width, height);
    }

    private float mWidth;
    private float mHeight;

    public SizeF(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Takes a Size rather than Object, so it overloads rather than overrides Object.equals and
     * compares exact float values.
     */
    public boolean equals(Size size) {
        return mWidth == size.getWidth() && mHeight == size.getHeight();
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getArea() {
        return mWidth * mHeight;
    }

    /**
     * A square is not portrait, because equal sides fail the strict comparison.
     */
    public boolean isPortrait() {
        return mHeight > mWidth;
    }

    public float getLongSideValue() {
        return Math.max(mWidth, mHeight);
    }

    public float getShortSizeValue() {
        return Math.min(mWidth, mHeight);
    }

    public String toString() {
        return "width: " + mWidth + ", height: " + mHeight;
    }

}
