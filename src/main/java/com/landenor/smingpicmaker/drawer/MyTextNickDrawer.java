/*
 * Sizes a nickname text to fit the canvas and reports the text's total height, resolving the
 * typeface once from the nick's font family.
 */
package com.landenor.smingpicmaker.drawer;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.nick.MyTextNick;
import com.landenor.smingpicmaker.type.Size;

public class MyTextNickDrawer {
    private MyTextNick textNick;
    private Size canvasSize;
    private Typeface font;

    public MyTextNickDrawer(Context context, MyTextNick textNick, Size canvasSize) {
        this.textNick = textNick;
        this.canvasSize = canvasSize;
        font = C.GetTypefaceFromFontName(context, textNick.getFontFamily());
    }


    //释：得到昵称文字的总高度
    public float getTotalHeight() {
        float textSize = getFontSize(font);
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(font);
        paint.setTextSize(textSize);
        return MyTextDrawerUtil.INSTANCE.getTotalHeight(paint, textNick.mNickName);
    }


    //释：得到昵称文字的尺寸
    private float getFontSize(Typeface typeface) {
        // The nick size is a percentage of canvas width: a 1000-wide canvas with mNickSize 30
        // gives a 300-pixel area. Height is capped at 90% of the canvas.
        int areaWidth = (int) (canvasSize.getWidth() * (textNick.mNickSize * 0.01f));
        int areaHeight = (int) (canvasSize.getHeight() * 0.9f);
        return MyTextDrawerUtil.INSTANCE.getProperTextSize(typeface, areaWidth, areaHeight, textNick.mNickName);
    }


}
