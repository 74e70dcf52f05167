/*
 * Serializable holder of watermark settings, whose fields MyImageNick writes and reads as fields
 * 20 to 28 of its record, starting from the constructor defaults.
 */
package com.landenor.smingpicmaker.nick;

import com.landenor.smingpicmaker.C;

import java.io.Serializable;

/**
 * 워터마크 설정 저장 클래스
 */
public class MyWatermark implements Serializable {
    public String text;
    public int size;
    private String fontFamily;
    public int textColor;
    public int rotation;
    public int distanceX;
    public int distanceY;
    public int alpha;
    public int twist;

    MyWatermark() {
        this.text = "";
        this.size = 40;
        this.fontFamily = "default";
        this.textColor = -7829368;
        this.rotation = 110;
        this.distanceX = 45;
        this.distanceY = 180;
        this.alpha = 45;
        this.twist = 35;
    }


    /**
     * Returns the stored font name passed through C.GetOTFFontName rather than the raw value.
     */
    public String getFontFamily() {
        return C.GetOTFFontName(fontFamily);
    }


    public void setFontFamily(String fontName) {
        this.fontFamily = fontName;
    }
}
