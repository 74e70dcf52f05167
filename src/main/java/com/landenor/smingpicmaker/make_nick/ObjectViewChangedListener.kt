/*
 * Callbacks a view uses to report which nick object was selected, moved or resized.
 */
package com.landenor.smingpicmaker.make_nick

import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.type.Point

interface ObjectViewChangedListener {
    /**
     * 선택된 객체가 새로운 객체로 변경된 경우에 호출.
     */
    fun onViewSelected(nickObject: NickObject)
    fun onViewPositionChanged(nickObject: NickObject, newPoint: Point)
    /**
     * The new size is a Float here, whereas PropertyChangedListener.onSizeChanged takes an Int.
     */
    fun onViewSizeChanged(nickObject: NickObject, newSize: Float)
}
