/*
 * Shows the left-side property tabs that fit the type of the selected object and tracks which tab
 * is highlighted. Each click, or a forced fallback to the basic tab, recolours the tabs and passes
 * the clicked view's id to the TabChangedListener, which picks the panel to show. The basic tab is
 * never hidden here, so it is always available as the fallback.
 */
package com.landenor.smingpicmaker.makeNick;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.nick2.NickObject;

public class LeftTabController implements View.OnClickListener
{
    public interface TabChangedListener
    {
        void onTabChanged(int tabControlId);
    }

    private static final int UNSELECTED_BK_COLOR = Color.parseColor("#808080");
    private static final int SELECTED_BK_COLOR = Color.parseColor("#FAFAFA");

    private TextView tabBasic;
    private TextView tabPosition;
    private TextView tabFont;
    private TextView tabStroke;
    private TextView tabShadow;
    private TextView tabDistance;

    private TabChangedListener tabChangedListener;

    /**
     * -1 matches none of the type codes, so the first object passed in always rebuilds the tab
     * set.
     */
    private int currObjType = -1;

    /**
     * The highlighted tab view; null until the first click or fallback.
     */
    private View currentTab = null;

    public LeftTabController(Activity act, TabChangedListener tabChangedListener)
    {
        this.tabBasic = (TextView) act.findViewById(R.id.txt_btn_basic);
        this.tabPosition = (TextView) act.findViewById(R.id.txt_btn_position);
        this.tabFont = (TextView) act.findViewById(R.id.txt_btn_font);
        this.tabStroke = (TextView) act.findViewById(R.id.txt_btn_stroke);
        this.tabShadow = (TextView) act.findViewById(R.id.txt_btn_shadow);
        this.tabDistance = (TextView) act.findViewById(R.id.txt_btn_distance);

        this.tabBasic.setOnClickListener(this);
        this.tabPosition.setOnClickListener(this);
        this.tabFont.setOnClickListener(this);
        this.tabStroke.setOnClickListener(this);
        this.tabShadow.setOnClickListener(this);
        this.tabDistance.setOnClickListener(this);

        this.tabChangedListener = tabChangedListener;
    }

    public void setCurrentNickObject(NickObject obj)
    {
        // Tabs are rebuilt only when the type changes. For example, going from a text object (0)
        // to an event object (1) with Stroke selected keeps Stroke, because both types show it,
        // and the listener is not called.
        if (currObjType != obj.type)
        {
            currObjType = obj.type;

            hideAllTabs();
            showTabs(currObjType);

            // current tab not yet set OR invisible state
            if (currentTab == null || currentTab.getVisibility() != View.VISIBLE)
            {
                // Example: with Stroke selected, a picture object (100) arrives; Stroke becomes
                // GONE, so the basic tab is selected and the listener is told.
                onClick(tabBasic);
            }
        }
    }

    private void hideAllTabs()
    {
        this.tabPosition.setVisibility(View.GONE);
        this.tabFont.setVisibility(View.GONE);
        this.tabStroke.setVisibility(View.GONE);
        this.tabShadow.setVisibility(View.GONE);
        this.tabDistance.setVisibility(View.GONE);
    }

    private void showTabs(int objType)
    {
        switch (objType)
        {
            // text, event and profile objects
            case 0:
            case 1:
            case 2:
                tabPosition.setVisibility(View.VISIBLE);
                tabFont.setVisibility(View.VISIBLE);
                tabStroke.setVisibility(View.VISIBLE);
                tabShadow.setVisibility(View.VISIBLE);
                break;
            // picture and finger drawing objects
            case 100:
            case 101:
                tabPosition.setVisibility(View.VISIBLE);
                tabShadow.setVisibility(View.VISIBLE);
                break;
            // watermark
            case 99:
                tabFont.setVisibility(View.VISIBLE);
                tabDistance.setVisibility(View.VISIBLE);
                break;
            // Unknown types leave only the basic tab visible.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicking the highlighted tab again does nothing, so the listener is not told twice about
        // the same tab.
        if (v == currentTab)
        {
            return;
        }

        if (currentTab != null)
        {
            currentTab.setBackgroundColor(UNSELECTED_BK_COLOR);
        }

        v.setBackgroundColor(SELECTED_BK_COLOR);
        currentTab = v;

        tabChangedListener.onTabChanged(v.getId());
    }
}
