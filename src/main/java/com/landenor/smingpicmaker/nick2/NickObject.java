/*
 * Base for every layer of a nick, holding the shared state that drawers and editors read: a type
 * code, an id, a size and alpha, a position, a zOrder and shadow settings. Subclasses supply the
 * title, the canvas height and the drawing itself. The helpers here convert shadow settings to
 * pixels. They also override size, position and alpha for one draw call, so a layer can be drawn
 * enlarged and centered, as MyNewNick.drawAsFull does for thumbnails.
 */
package com.landenor.smingpicmaker.nick2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.landenor.smingpicmaker.type.Point;
import com.landenor.smingpicmaker.type.Size;

import java.io.IOException;
import java.io.Serializable;

public abstract class NickObject implements Serializable
{
    /**
     * Text types use 0 to 3, image types 100 and 101, and the watermark marker 99; getTypeText
     * maps each one to its name.
     */
    public static final int TYPE_TEXT_PLAIN = 0;
    public static final int TYPE_TEXT_DATE = 1;
    public static final int TYPE_TEXT_PROFILE = 2;
    public static final int TYPE_TEXT_IP = 3;
    public static final int TYPE_IMAGE_PLAIN = 100;
    public static final int TYPE_IMAGE_FINGER = 101;
    public static final int TYPE_WATERMARK = 99;
    public static final int TYPE_UNKNOWN = -1;

    public boolean isSelected = false;
    public int type;

    /**
     * Stays -1 until NickObjectCreator or NickConverter assigns an id starting at 1.
     */
    public int objId = -1;

    public int size = 50;
    public int alpha = 100;

    /**
     * Defaults to the center; NickConverter treats each coordinate as a value from 0 to 100.
     */
    public Point point = new Point(50, 50);

    // 描画順
    public int zOrder = 0;
    // shadows
    public boolean drawShadow = false;
    public int shadowColor = Color.BLACK;
    public int shadowRadius = 15;
    public int shadowDx = 50;
    public int shadowDy = 50;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    NickObject() {}

    /* drawShadow を 0/1 の int で返す
     */
    public int getDrawShadowInt() {
        return drawShadow ? 1 : 0;
    }

    /* 0/1 の int から drawShadow を設定する
     */
    public void setDrawShadow(int _drawShadow) {
        // Only 1 turns the shadow on; any other value turns it off.
        this.drawShadow = (_drawShadow == 1);
    }

    /**
     * オブジェクトリスト一覧などに表示するタイトルを返す。
     *
     * @param context
     * @return
     */
    public abstract String getDisplayTitle(Context context);

    /**
     * 縦横比から、キャンバスに合わせた時の高さを返す
     * @param context
     * @param canvasSize
     * @return
     * @throws IOException
     */
    public abstract float getHeightInCanvas(Context context, Size canvasSize) throws IOException;

    /**
     * キャンバスに対しての相対サイズから影の大きさを算出する。
     */
    public int getComputedShadowRadius(Size canvasSize)
    {
        // Short side times 0.17 times shadowRadius / 50; a short side of 1000 and the default 15
        // give 51, and a value truncated to 0 becomes 1, so this never returns zero.
        int radius = (int)(canvasSize.getShortSizeValue() * 0.17f * (shadowRadius / 50f));
        return (radius == 0) ? 1 : radius;
    }
    public float getComputedShadowDx(Size canvasSize)
    {
        // 50 is the neutral value; 0 and 100 shift by 17 percent of the short side in either
        // direction.
        return canvasSize.getShortSizeValue() * 0.17f * ((shadowDx - 50) / 50f);
    }
    public float getComputedShadowDy(Size canvasSize)
    {
        return canvasSize.getShortSizeValue() * 0.17f * ((shadowDy - 50) / 50f);
    }

    /**
     * Canvasに描画を加える
     * @param canvas
     */
    abstract void draw(Context context, Canvas canvas);

    void drawAsFull(Context context, Canvas canvas)
    {
        // The overridden fields are restored after draw returns, so the object keeps its own
        // settings, while draw itself sees size 95, the center and full alpha.
        int oldSize = size;
        int oldPointX = point.x;
        int oldPointY = point.y;
        int oldAlpha = alpha;
        size = 95;
        point.x = 50;
        point.y = 50;
        alpha = 100;
        draw(context, canvas);
        size = oldSize;
        point.x = oldPointX;
        point.y = oldPointY;
        alpha = oldAlpha;
    }

    public void drawAsFull(Context context, Canvas canvas, float size)
    {
        int oldSize = this.size;
        int oldPointX = this.point.x;
        int oldPointY = this.point.y;
        // Unlike the overload above, alpha is left unchanged and the float size is truncated, e.g.
        // 72.9 draws at 72.
        this.size = (int)size;
        this.point.x = 50;
        this.point.y = 50;
        draw(context, canvas);
        this.size = oldSize;
        this.point.x = oldPointX;
        this.point.y = oldPointY;
    }

    public boolean isWatermarkObject()
    {
        return this.type == TYPE_WATERMARK;
    }

    public boolean isProfileObject()
    {
        return this.type == TYPE_TEXT_PROFILE;
    }

    public boolean isImageTypeObject()
    {
        return this.type == NickObject.TYPE_IMAGE_PLAIN || this.type == NickObject.TYPE_IMAGE_FINGER;
    }


    String getTypeText()
    {
        String typeString = "";
        switch (type)
        {
            case TYPE_TEXT_PLAIN:
                typeString = "TYPE_TEXT_PLAIN";
                break;
            case TYPE_TEXT_DATE:
                typeString = "TYPE_TEXT_DATE";
                break;
            case TYPE_TEXT_PROFILE:
                typeString = "TYPE_TEXT_PROFILE";
                break;
            case TYPE_TEXT_IP:
                typeString = "TYPE_TEXT_IP";
                break;
            case TYPE_IMAGE_PLAIN:
                typeString = "TYPE_IMAGE_PLAIN";
                break;
            case TYPE_IMAGE_FINGER:
                typeString = "TYPE_IMAGE_FINGER";
                break;
            case TYPE_WATERMARK:
                typeString = "TYPE_WATERMARK";
                break;
            default:
                // Any other code, including TYPE_UNKNOWN, ends up here.
                typeString = "TYPE_UNKNOWN";
        }

        return typeString;
    }
}
