/*
 * Steps a SeekBar by a signed amount and reports whether it moved, refusing to step up at the max
 * or down at the given minimum.
 */
package com.landenor.smingpicmaker.makeNick.subPanel;

import android.widget.SeekBar;

class SeekbarUtil {
    static boolean ChangeProgress(SeekBar seekBar, int diff, int minValue) {
        int curValue = seekBar.getProgress();

        if ((curValue == seekBar.getMax() && diff > 0) ||
                (curValue == minValue && diff < 0))
            return false;

        seekBar.setProgress(curValue + diff);
        return true;
    }
}
