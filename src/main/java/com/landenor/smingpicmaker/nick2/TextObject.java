/*
 * Holds one text element of a nick with its styling. It picks the string shown for it by type: the
 * body itself, a watermark label, the profile text, or the current date-time with body used as the
 * format pattern. Drawing and height measurement both go to a new TextObjectDrawer built on this
 * object, so they read the public style fields as they stand at call time.
 */
package com.landenor.smingpicmaker.nick2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.drawer2.TextObjectDrawer;
import com.landenor.smingpicmaker.type.Size;
import com.landenor.smingpicmaker.util.MySettings;

public class TextObject extends NickObject {
    // オブジェクトの種類
    // 0: 文字列 1: 日時文字列 2: プロフィールの文章 99: 透かし

    // 文字列オブジェクトの場合
    public String body;                  // 本文
    public String fontFamily;            // フォントのファミリー名
    public int textColor;           // 文字の色
    public boolean drawStroke;        // 文字縁取りの有無
    public int strokeColor;         // 文字縁取りの色
    public int strokeWidth;         // 文字縁取りの幅

    public TextObject() {
        // Defaults give a plain string object in the BMJUA font, with a light pink fill, a
        // stronger pink stroke turned on, and a stroke width of 50.
        type = 0;
        body = null;
        fontFamily = "BMJUA_ttf.otf";
        textColor = Color.rgb(0xFF, 0xDB, 0xDB);
        drawStroke = true;
        strokeColor = Color.rgb(0xFF, 0x92, 0xB7);
        strokeWidth = 50;
    }

    // 縁取りの有無をint型(1/0)で返すメソッド
    public int getDrawStrokeInt() {
        int r = 0;
        if (drawStroke)
            r = 1;
        return r;
    }

    // 縁取りの有無をint型(1/0)で受け取るメソッド
    public void setDrawStroke(int i) {
        // Only exactly 1 turns the stroke on; 0, 2 or -1 all turn it off, so a value from
        // getDrawStrokeInt gives back the same setting.
        drawStroke = (i == 1);
    }

    @Override
    public String toString() {
        String s = super.toString();
        s += "\nobject id: " + objId;
        s += "\ntype: " + getTypeText();
        s += "\ntext: " + body;
        s += "\nnick size: " + size;
        return s;
    }

    @Override
    public String getDisplayTitle(Context context) {
        // Type 3, and any type not listed, falls through to the empty string.
        if(type == 0){
            return body;
        } else if(type == 99) {
            return context.getString(R.string.label_watermark);
        } else if(type == 2) {
            return MySettings.GetProfileText(context);
        } else if(type == 1){
            // For date objects, body holds the date-time format pattern rather than display text,
            // so the title changes each time it is asked for.
            return getDateString(body);
        } else if(type == 3){

        }
        return "";
    }

    private String getDateString(String format){
        return C.GetFormattedCurrentDateTime(format);
    }

    @Override
    void draw(Context context, Canvas canvas) {
        // A fresh drawer per call means style changes made since the last draw take effect at
        // once.
        TextObjectDrawer drawer = new TextObjectDrawer(context, this);
        drawer.draw(canvas);
    }


    @Override
    public float getHeightInCanvas(Context context, Size canvasSize){
        TextObjectDrawer drawer = new TextObjectDrawer(context, this);
        return drawer.getRequireHeightInCanvas(canvasSize);
    }

}
