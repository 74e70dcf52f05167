/*
 * Callbacks through which the side panels report edits; RightPanelController hands the same
 * listener to all six panels. Shared properties take any NickObject, text-only ones a TextObject
 * and watermark ones a NickWatermark.
 */
package com.landenor.smingpicmaker.makeNick;

import com.landenor.smingpicmaker.nick2.NickObject;
import com.landenor.smingpicmaker.nick2.NickWatermark;
import com.landenor.smingpicmaker.nick2.TextObject;

public interface PropertyChangedListener
{
    void onZorderChanged(NickObject obj, int zorder);

    void onOpacityChanged(NickObject obj, int opacity);

    void onPositionXChanged(NickObject obj, int x);

    void onPositionYChanged(NickObject obj, int y);

    void onSizeChanged(NickObject obj, int sizePercent);

    /**
     * Carries only the id of the spinner whose value was held at its minimum, not an object.
     */
    void onMinimumValueLimited(int spinnerId);

    void onTextChanged(TextObject txtObj, String newText);

    void onFontChanged(TextObject txtObj, String newFont);

    void onDateFormatChanged(TextObject txtObj, String dateFormat);

    void onTextColorChanged(TextObject txtObj, int textColor);

    /**
     * Stroke callbacks take a TextObject, which matches the stroke tab being shown only for types
     * 0 to 2.
     */
    void onDrawStrokeChanged(TextObject txtObj, boolean bDrawStroke);

    void onStrokeThicknessChanged(TextObject txtObj, int thickness);

    void onStrokeColorChanged(TextObject txtObj, int strokeColor);

    /**
     * Shadow callbacks take any NickObject because picture and drawing objects also show the
     * shadow tab.
     */
    void onDrawShadowChanged(NickObject obj, boolean bDrawShadow);

    void onShadowDxChanged(NickObject obj, int val);

    void onShadowDyChanged(NickObject obj, int val);

    void onShadowRadiusChanged(NickObject nickObj, int val);

    void onShadowColorChanged(NickObject obj, int shadowColor);

    void onWmRotationChanged(NickWatermark wm, int rotationDegree);

    void onWmTwistChanged(NickWatermark wm, int twistDegree);

    void onWmDistanceXChanged(NickWatermark wm, int distanceX);

    void onWmDistanceYChanged(NickWatermark wm, int distanceY);

    void onWmAddDateChanged(NickWatermark wm, boolean bAddDate);
}
