/*
 * Holds the settings of a text nick: its text, width percentage, opacity, colours, outline, font
 * and position. FromString and toString read and write these as one delimited record in the same
 * field order. MyImageNick embeds an instance as its extra text. getNickSizeInCanvas fits the text
 * to its share of the canvas width and measures the resulting height.
 */
package com.landenor.smingpicmaker.nick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.drawer.MyTextDrawerUtil;
import com.landenor.smingpicmaker.type.Size;

import java.util.StringTokenizer;

/**
 * 텍스트 닉 설정 저장 클래스
 */
public class MyTextNick extends MyNick {

    private String mFontFamily;                    // 글꼴 종류

    /** 닉 글자 색 */
    public int mTextColor;

    /** 경계선 그릴 지 여부 */
    public boolean mDrawStroke;

    /** 경계선 색깔 */
    public int mStrokeColor;

    /** 경계선 두께 */
    public int mStrokeSize;



    /**
     * Package-private. The defaults are full opacity, half the canvas width and an outline of
     * width 1.
     */
    MyTextNick() {
        mType = 0;
        mNickSize = 50;
        mAlpha = 100;
        mTextColor = Color.rgb(255, 221, 221);
        mDrawStroke = true;
        mStrokeColor = Color.rgb(255, 155, 155);
        mStrokeSize = 1;
        mFontFamily = "BMJUA_ttf.otf";
    }


    /**
     * Returns the stored name passed through C.GetOTFFontName, while toString writes the raw
     * stored name.
     */
    public String getFontFamily() {
        return C.GetOTFFontName(mFontFamily);
    }


    public void setFontFamily(String mFontFamily) {
        this.mFontFamily = mFontFamily;
    }


    static MyNick FromString(String nickString, String delim) {
        MyTextNick nick = new MyTextNick();
        // StringTokenizer merges adjacent delimiters, unlike String.split. That is why an empty
        // nickname changes the token count checked below.
        StringTokenizer tokenizer = new StringTokenizer(nickString, delim);

        // First token is type
        if(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();

            // Parsing stops at the first bad or missing field, and the remaining fields keep the
            // constructor defaults.
            try {
                // An empty nickname is skipped by the tokenizer, leaving only nine fields.
                nick.mNickName = tokenizer.countTokens() == 9 ? "" : tokenizer.nextToken();
                nick.mNickSize = Integer.parseInt(tokenizer.nextToken());
                nick.mAlpha = Integer.parseInt(tokenizer.nextToken());
                nick.mTextColor = Integer.parseInt(tokenizer.nextToken());
                nick.mDrawStroke = Boolean.parseBoolean(tokenizer.nextToken());
                nick.mStrokeColor = Integer.parseInt(tokenizer.nextToken());
                nick.mStrokeSize = Integer.parseInt(tokenizer.nextToken());
                nick.mFontFamily = tokenizer.nextToken();
                nick.mNickXPos = Integer.parseInt(tokenizer.nextToken());
                nick.mNickYPos = Integer.parseInt(tokenizer.nextToken());
            } catch (Exception e) {
            }
        }

        return nick;
    }


    @Override
    public String toString(String seperator) {
        StringBuilder ret = new StringBuilder();
        // The leading "0" is the type digit MyNickManager uses to choose this class.
        ret.append("0");
        ret.append(seperator);
        ret.append(mNickName);
        ret.append(seperator);
        ret.append(mNickSize);
        ret.append(seperator);
        ret.append(mAlpha);
        ret.append(seperator);
        ret.append(mTextColor);
        ret.append(seperator);
        ret.append(mDrawStroke);
        ret.append(seperator);
        ret.append(mStrokeColor);
        ret.append(seperator);
        ret.append(mStrokeSize);
        ret.append(seperator);
        ret.append(mFontFamily);
        ret.append(seperator);
        ret.append(mNickXPos);
        ret.append(seperator);
        ret.append(mNickYPos);
        ret.append(seperator);

        return ret.toString();
    }


    @Override
    public Size getNickSizeInCanvas(Context context, Size canvasSize) {
        // measure text size property
        int frameWidth = canvasSize.getWidth();
        int frameHeight = canvasSize.getHeight();
        // mNickSize is a percentage, so a 1000-pixel-wide canvas with size 50 gives a 500-pixel
        // width limit.
        float textWidthLimit = frameWidth * ((float) mNickSize * 0.01f);
        Typeface typeface = C.GetTypefaceFromFontName(context, getFontFamily());
        // The text size is chosen to fit within that width and the canvas height. The returned
        // width is this limit, not the measured text width.
        float textSize = MyTextDrawerUtil.GetProperTextSize(typeface, textWidthLimit, frameHeight, mNickName);

        // set up paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSize);

        // get text dimension
        float textHeight = MyTextDrawerUtil.GetTotalHeight(textPaint, mNickName);

        return new Size((int)textWidthLimit, (int)textHeight);
    }
}
