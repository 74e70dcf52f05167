/*
 * Holds what every property panel shares: the listener that receives edits, the root view whose
 * visibility is switched, and the bound nick object.
 */
package com.landenor.smingpicmaker.make_nick.sub_panel

import android.view.View
import com.landenor.smingpicmaker.make_nick.PropertyChangedListener
import com.landenor.smingpicmaker.nick.NickObject

abstract class BasePanel(
    val propertyChangedListener: PropertyChangedListener,
    val rootView: View
) {

    var myNickObject: NickObject? = null

    fun setVisibility(visibility: Int) {
        rootView.visibility = visibility
    }
}
