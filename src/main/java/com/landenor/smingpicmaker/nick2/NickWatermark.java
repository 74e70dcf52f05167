/*
 * Holds the settings of a nick's watermark text, serialized along with the nick, and draws itself
 * by passing them to WatermarkDrawer.
 */
package com.landenor.smingpicmaker.nick2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.landenor.smingpicmaker.drawer2.WatermarkDrawer;
import com.landenor.smingpicmaker.type.Point;

import java.io.Serializable;

public class NickWatermark implements Serializable
{
    public String body = "";

    public String fontFamily = "default";
    public int textColor = Color.GRAY;
    public int size = 40;

    public int alpha = 45;
    public int rotation = 110;

    public Point distance = new Point(45, 180);

    public int twist = 35;

    public boolean addDate = false;
    /**
     * Converts addDate to and from 0/1; only 1 reads back as true.
     */
    public int getAddDateInt() {
        return (addDate ? 1 : 0);
    }
    public void setAddDate(int _add_date) {
        this.addDate = (_add_date == 1);
    }

    public String dateFormat = "yyyyMMdd";

    void draw(Context context, Canvas canvas)
    {
        WatermarkDrawer drawer = new WatermarkDrawer(context);
        drawer.draw(canvas, this);
    }
}
