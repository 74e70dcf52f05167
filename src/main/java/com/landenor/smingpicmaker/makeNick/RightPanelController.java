/*
 * Owns the six property panels on the right side and shows one at a time. It implements
 * TabChangedListener, so each tab id reported by LeftTabController hides every panel and reveals
 * the matching one. setCurrentNickObject feeds the selected object, and the watermark where a
 * panel needs it, to all panels whether they are visible or not, so a panel shown later already
 * holds current values.
 */
package com.landenor.smingpicmaker.makeNick;

import android.app.Activity;
import android.view.View;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.makeNick.subPanel.BasePanel;
import com.landenor.smingpicmaker.makeNick.subPanel.BasicPanel;
import com.landenor.smingpicmaker.makeNick.subPanel.DistancePanel;
import com.landenor.smingpicmaker.makeNick.subPanel.FontPanel;
import com.landenor.smingpicmaker.makeNick.subPanel.PositionPanel;
import com.landenor.smingpicmaker.makeNick.subPanel.ShadowPanel;
import com.landenor.smingpicmaker.makeNick.subPanel.StrokePanel;
import com.landenor.smingpicmaker.nick2.NickObject;
import com.landenor.smingpicmaker.nick2.NickWatermark;

public class RightPanelController implements LeftTabController.TabChangedListener
{
    private BasicPanel basicPanel;
    private PositionPanel positionPanel;
    private FontPanel fontPanel;
    private StrokePanel strokePanel;
    private ShadowPanel shadowPanel;
    private DistancePanel distancePanel;

    public RightPanelController(Activity act, PropertyChangedListener listener)
    {
        // All panels share one PropertyChangedListener, so every edit reaches the same handler.
        this.basicPanel = new BasicPanel(act, listener);
        this.positionPanel = new PositionPanel(act, listener);
        this.fontPanel = new FontPanel(act, listener);
        this.strokePanel = new StrokePanel(act, listener);
        this.shadowPanel = new ShadowPanel(act, listener);
        this.distancePanel = new DistancePanel(act, listener);
    }

    public void setCurrentNickObject(NickObject nickObject, NickWatermark wm)
    {
        // The basic and font panels get both the object and the watermark; the distance panel gets
        // only the watermark; the others get only the object.
        this.basicPanel.setNickObject(nickObject, wm);
        this.positionPanel.setNickObject(nickObject);
        this.fontPanel.setNickObject(nickObject, wm);
        this.strokePanel.setNickObject(nickObject);
        this.shadowPanel.setNickObject(nickObject);
        this.distancePanel.setNickWatermark(wm);
    }

    /**
     * Only the position panel is refreshed here.
     */
    public void updatePosition()
    {
        this.positionPanel.updatePosition();
    }

    public void updateSize()
    {
        // Size is refreshed through the basic panel; there is no separate size panel.
        this.basicPanel.updateSize();
    }

    private void hideAllPanel()
    {
        this.basicPanel.setVisibility(View.GONE);
        this.positionPanel.setVisibility(View.GONE);
        this.fontPanel.setVisibility(View.GONE);
        this.strokePanel.setVisibility(View.GONE);
        this.shadowPanel.setVisibility(View.GONE);
        this.distancePanel.setVisibility(View.GONE);
    }

    @Override
    public void onTabChanged(int tabControlId)
    {
        // Hiding all panels first means at most one panel is visible after this call; an unknown
        // id leaves all six hidden.
        hideAllPanel();

        BasePanel showPanel = null;

        if (tabControlId == R.id.txt_btn_basic)
        {
            showPanel = this.basicPanel;
        }
        else if (tabControlId == R.id.txt_btn_position)
        {
            showPanel = this.positionPanel;
        }
        else if (tabControlId == R.id.txt_btn_font)
        {
            showPanel = this.fontPanel;
        }
        else if (tabControlId == R.id.txt_btn_stroke)
        {
            showPanel = this.strokePanel;
        }
        else if (tabControlId == R.id.txt_btn_shadow)
        {
            showPanel = this.shadowPanel;
        }
        else if (tabControlId == R.id.txt_btn_distance)
        {
            showPanel = this.distancePanel;
        }

        if (showPanel != null)
        {
            showPanel.setVisibility(View.VISIBLE);
        }
    }
}
