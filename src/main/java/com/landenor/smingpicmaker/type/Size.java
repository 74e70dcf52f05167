/*
 * Holds a fixed width and height, derives the area and the long and short sides from them, and
 * scales a size by a factor through resize.
 */
package com.landenor.smingpicmaker.type;

/**
 * A width and height in pixels: the int twin of SizeF. Two sizes are equal when both sides are.
 */
public class Size {

    /**
     * Each side is multiplied as a float and then truncated toward zero, e.g. 1080 x 1920 times
     * 0.333f gives 359 x 639.
     */
    public static Size resize(Size sourceSize, float multiple) {
        int width = (int) (sourceSize.mWidth * multiple);
        int height = (int) (sourceSize.mHeight * multiple);
        return new Size(width, height);
    }

    private int mWidth;
    private int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * The product is int arithmetic, so sides whose product passes Integer.MAX_VALUE wrap around.
     */
    public int getArea() {
        return mWidth * mHeight;
    }

    public int getLongSideValue() {
        return Math.max(mWidth, mHeight);
    }

    public int getShortSizeValue() {
        return Math.min(mWidth, mHeight);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size size = (Size) o;
        return mWidth == size.mWidth && mHeight == size.mHeight;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal sizes hash alike, e.g. 3 x 4 gives 97.
        return 31 * mWidth + mHeight;
    }
}
