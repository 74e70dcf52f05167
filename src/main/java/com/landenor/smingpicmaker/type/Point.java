package com.landenor.smingpicmaker.type;

import java.io.Serializable;

/**
 * A position in percent of the frame (50, 50 is the centre). Serializable, because a nick travels in
 * Intent extras and Bundles.
 */
public class Point implements Serializable {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
