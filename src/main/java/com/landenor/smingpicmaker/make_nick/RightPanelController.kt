/*
 * Builds the six property panels from one view binding, all sending edits to the same
 * PropertyChangedListener, and shows only one of them at a time. Left-tab changes arrive through
 * onTabChanged, which hides every panel and then shows the one whose tab id matches. When the
 * selected nick object changes, setCurrentNickObject passes it to each panel, and passes the
 * watermark to the panels that take one, so their controls show its values. updatePosition and
 * updateSize refresh only the position panel and the basic panel, from the object those panels
 * already hold.
 */
package com.landenor.smingpicmaker.make_nick

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.ContentMakeNickBinding
import com.landenor.smingpicmaker.make_nick.sub_panel.BasicPanel
import com.landenor.smingpicmaker.make_nick.sub_panel.DistancePanel
import com.landenor.smingpicmaker.make_nick.sub_panel.FontPanel
import com.landenor.smingpicmaker.make_nick.sub_panel.PositionPanel
import com.landenor.smingpicmaker.make_nick.sub_panel.ShadowPanel
import com.landenor.smingpicmaker.make_nick.sub_panel.StrokePanel
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.nick.NickWatermark

class RightPanelController(
    binding: ContentMakeNickBinding,
    activity: AppCompatActivity,
    propertyChangedListener: PropertyChangedListener
) : LeftTabController.TabChangedListener {

    private val basicPanel: BasicPanel
    private val positionPanel: PositionPanel
    private val fontPanel: FontPanel
    private val strokePanel: StrokePanel
    private val shadowPanel: ShadowPanel
    private val distancePanel: DistancePanel

    init {
        basicPanel = BasicPanel(binding.panelBasic, activity.supportFragmentManager, propertyChangedListener)
        positionPanel = PositionPanel(binding.panelPosition, propertyChangedListener)
        fontPanel = FontPanel(binding.panelFont, activity, propertyChangedListener)
        strokePanel = StrokePanel(binding.panelStroke, activity, propertyChangedListener)
        shadowPanel = ShadowPanel(binding.panelShadow, activity, propertyChangedListener)
        distancePanel = DistancePanel(binding.panelDistance, propertyChangedListener)
    }

    /**
     * The distance panel receives only the watermark, which may be null. The basic panel applies
     * !! to the watermark when nickObject.isWatermarkObject is true, so callers must pass a
     * non-null watermark for watermark objects.
     */
    fun setCurrentNickObject(nickObject: NickObject, watermark: NickWatermark?) {
        basicPanel.setNickObject(nickObject, watermark)
        positionPanel.setNickObject(nickObject)
        fontPanel.setNickObject(nickObject, watermark)
        strokePanel.setNickObject(nickObject)
        shadowPanel.setNickObject(nickObject)
        distancePanel.setNickWatermark(watermark)
    }

    fun updatePosition() {
        positionPanel.updatePosition()
    }

    /**
     * The basic panel reads the size from the object set by the last setCurrentNickObject, so that
     * call must come first or this throws.
     */
    fun updateSize() {
        basicPanel.updateSize()
    }

    private fun hideAllPanel() {
        basicPanel.setVisibility(View.GONE)
        positionPanel.setVisibility(View.GONE)
        fontPanel.setVisibility(View.GONE)
        strokePanel.setVisibility(View.GONE)
        shadowPanel.setVisibility(View.GONE)
        distancePanel.setVisibility(View.GONE)
    }

    override fun onTabChanged(tabViewId: Int) {
        // Hiding everything first means an id not listed below leaves all six panels hidden.
        hideAllPanel()
        when (tabViewId) {
            R.id.txt_btn_basic -> basicPanel.setVisibility(View.VISIBLE)
            R.id.txt_btn_position -> positionPanel.setVisibility(View.VISIBLE)
            R.id.txt_btn_font -> fontPanel.setVisibility(View.VISIBLE)
            R.id.txt_btn_stroke -> strokePanel.setVisibility(View.VISIBLE)
            R.id.txt_btn_shadow -> shadowPanel.setVisibility(View.VISIBLE)
            R.id.txt_btn_distance -> distancePanel.setVisibility(View.VISIBLE)
        }
    }
}
