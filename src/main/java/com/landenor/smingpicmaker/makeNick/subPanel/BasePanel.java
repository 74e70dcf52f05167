/*
 * Shared base for the editing panels: holds each panel's root view, change listener and bound
 * object, and shows or hides that root view.
 */
package com.landenor.smingpicmaker.makeNick.subPanel;

import android.view.View;

import com.landenor.smingpicmaker.makeNick.PropertyChangedListener;
import com.landenor.smingpicmaker.nick2.NickObject;

abstract public class BasePanel {
    View rootView;
    PropertyChangedListener propertyChangedListener;
    NickObject nickObject;

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }
}
