/*
 * Callbacks for an object's on-screen view being selected, moved to a new point or rescaled by a
 * factor.
 */
package com.landenor.smingpicmaker.makeNick;

import com.landenor.smingpicmaker.nick2.NickObject;
import com.landenor.smingpicmaker.type.Point;

public interface ObjectViewChangedListener
{
    void onViewSelected(NickObject obj);

    void onViewPositionChanged(NickObject obj, Point pos);

    void onViewSizeChanged(NickObject obj, float scale);
}
