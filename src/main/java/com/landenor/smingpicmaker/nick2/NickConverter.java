/*
 * Converts nicks of the older MyTextNick and MyImageNick model into MyNewNick. A text nick becomes
 * one plain text object with id 1. An image nick becomes an image object with id 1, optionally a
 * text object with id 2 placed relative to the image, and optionally a NickWatermark. Object ids
 * double as zOrder, so the added text sits above the image. Size, alpha, colors and position are
 * copied directly, while stroke width and watermark alpha are remapped to the new scales.
 */
package com.landenor.smingpicmaker.nick2;

import android.content.Context;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.drawer.MyTextNickDrawer;
import com.landenor.smingpicmaker.gallery.MyImage;
import com.landenor.smingpicmaker.nick.MyImageNick;
import com.landenor.smingpicmaker.nick.MyTextNick;
import com.landenor.smingpicmaker.nick.MyWatermark;
import com.landenor.smingpicmaker.type.Size;

public class NickConverter
{
    public static MyNewNick FromTextNick(MyTextNick oldNick)
    {
        MyNewNick newNick = new MyNewNick();
        NickObject oNickObj = GetTextObject(oldNick, 1);
        newNick.title = oldNick.mNickName;
        newNick.useCount = 0;    // 使用回数は引き継がない
        newNick.nickObjectList.add(oNickObj);

        return newNick;
    }

    public static MyNewNick FromImageNick(Context context, MyImageNick oldNick)
    {
        MyNewNick newNick = new MyNewNick();
        newNick.title = oldNick.mNickName;
        newNick.useCount = 0;    // 使用回数は引き継がない

        // 画像
        ImageObject oImgObj = GetImageObject(oldNick, 1);
        newNick.nickObjectList.add(oImgObj);

        // 画像にテキストが付加されていたら
        if (oldNick.mUseAdditionalText)
        {
            TextObject oTxtObj = GetTextObject(oldNick.mAdditionalText, 2);
            // Position 1 and 0 place the text above or below the image and are recomputed; 2 keeps
            // the text nick's own coordinates as copied by GetTextObject.
            if (oldNick.mAdditionalTextPos != 2)
            {
                // 画像に対するテキストの位置を新しい座標に変換する
                oTxtObj.point.x = GetTextObjXPos(oldNick);
                oTxtObj.point.y = GetTextObjYPos(context, oldNick);
            }
            newNick.nickObjectList.add(oTxtObj);
        }

        // 透かし文字
        if (oldNick.mUseWatermark)
        {
            newNick.watermark = GetWatermark(oldNick.mWatermark);
        }

        return newNick;
    }

    private static TextObject GetTextObject(MyTextNick oldNick, int newObjId)
    {
        TextObject oTxtObj = new TextObject();
        oTxtObj.objId = newObjId;
        oTxtObj.type = NickObject.TYPE_TEXT_PLAIN;


        oTxtObj.body  = oldNick.mNickName;
        oTxtObj.fontFamily = oldNick.getFontFamily();
        oTxtObj.size = oldNick.mNickSize;
        oTxtObj.alpha = oldNick.mAlpha;
        oTxtObj.textColor = oldNick.mTextColor;
        oTxtObj.drawStroke = oldNick.mDrawStroke;
        oTxtObj.strokeColor = oldNick.mStrokeColor;
        oTxtObj.strokeWidth = ConvertStrokeThickness(oldNick.mStrokeSize);
        oTxtObj.point.x = oldNick.mNickXPos;
        oTxtObj.point.y = oldNick.mNickYPos;

        oTxtObj.zOrder = newObjId;

        return oTxtObj;
    }

    private static ImageObject GetImageObject(MyImageNick oldNick, int newObjId)
    {
        ImageObject oImgObj = new ImageObject();
        oImgObj.objId = newObjId;
        oImgObj.type = NickObject.TYPE_IMAGE_PLAIN;

        oImgObj.imageFilename = oldNick.getImageFilename();
        oImgObj.size = oldNick.mNickSize;
        oImgObj.alpha = oldNick.mAlpha;
        oImgObj.point.x = oldNick.mNickXPos;
        oImgObj.point.y = oldNick.mNickYPos;

        oImgObj.zOrder = newObjId;

        return oImgObj;
    }

    private static NickWatermark GetWatermark(MyWatermark oldWatermark)
    {
        NickWatermark newWatermark = new NickWatermark();
        newWatermark.body = oldWatermark.text;
        newWatermark.fontFamily = oldWatermark.getFontFamily();
        newWatermark.textColor = oldWatermark.textColor;
        newWatermark.size = oldWatermark.size;
        // Scales by about 100/255, e.g. 128 becomes 50.
        newWatermark.alpha = (int)(oldWatermark.alpha * 0.39215687f);
        newWatermark.rotation = oldWatermark.rotation;
        newWatermark.distance.x = oldWatermark.distanceX;
        newWatermark.distance.y = oldWatermark.distanceY;
        newWatermark.twist = oldWatermark.twist;

        return newWatermark;
    }


    // 画像の中央に揃えたテキストの X 座標 (0-100) を求める
    private static int GetTextObjXPos(MyImageNick oldNick)
    {
        // The image's left edge (100 - imageSize) * x% plus half the image size gives its center;
        // half the text size is subtracted and the result normalized by the text's free range.
        // Image size 40 at x 50 with text size 20 gives (30 + 20 - 10) / 80 * 100 = 50, clamped to
        // 0..100.
        int newCoord = (int) C.BoundaryCheck(0f, 100f, (((float) (100 - oldNick.mNickSize)) * ((float) oldNick.mNickXPos * 0.01f) + (float) oldNick.mNickSize * 0.5f - (float) oldNick.mAdditionalText.mNickSize * 0.5f) / ((float) (100 - oldNick.mAdditionalText.mNickSize)) * 100f);

        return newCoord;
    }

    // 画像の上 (1) または下 (0) に置いたテキストの Y 座標 (0-100) を求める
    private static int GetTextObjYPos(Context context, MyImageNick oldNick)
    {
        float bravo = 0.1f;

        // Measuring on a 1000x1000 canvas and scaling by 0.1 expresses the text height in percent
        // of the canvas side.
        MyTextNickDrawer txtDrawer =
                new MyTextNickDrawer(context,
                        oldNick.mAdditionalText,
                        new Size(1000, 1000));

        float txtHeight = txtDrawer.getTotalHeight() * bravo;
        Size nickImgSize = MyImage.GetImageSize(oldNick.getImagePath(context));

        // An unreadable image size falls back to the vertical middle.
        if (nickImgSize.width == 0 || nickImgSize.height == 0) return 50;

        // Image height in percent, from the size percent and the aspect ratio; newCoord is then
        // the image top within the remaining vertical range.
        float scaledImgHeight =
                (float) (nickImgSize.height * oldNick.mNickSize) / (float) nickImgSize.width;
        float newCoord =
                ((100.f - scaledImgHeight) * (oldNick.mNickYPos * 0.01f));

        float txtPosY = 50f;
        // Example: image 200x100, size 40, y 50 gives height 20 and top 40; with text height 10,
        // above yields 40 - 10 - 3 = 27 and below yields 40 + 20 + 3 = 63, normalized by 90 to 30
        // and 70. The 0.3 factor leaves a gap of 30 percent of the text height, and any other
        // position value stays at 50.
        if (oldNick.mAdditionalTextPos == 1)
        {
            txtPosY = newCoord - txtHeight - txtHeight * 0.3f;
        }
        else if (oldNick.mAdditionalTextPos == 0)
        {
            txtPosY = newCoord + scaledImgHeight + txtHeight * 0.3f;
        }

        int ret = (int) C.BoundaryCheck(0f, 100f, txtPosY / (100.f - txtHeight) * 100f);

        return ret;
    }

    private static int ConvertStrokeThickness(int strokeThickness)
    {
        // 旧: 0, 1, 2
        // 新: 27, 45, 60
        if      (strokeThickness == 0) return 27;
        else if (strokeThickness == 2) return 60;
        else                           return 45;
    }
}
