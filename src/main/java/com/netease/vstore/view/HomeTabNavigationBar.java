/*
 * Home screen tab bar built on TabLayoutView. Each addTab call inflates one HomeTabView, loads its
 * themed icon, gives it an equal share of the row, records it in the inherited tabs list and
 * points its click at a shared listener. That listener switches to the page index stored on the
 * clicked tab. Every constructor applies the same background color.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vstore.theme.ThemeManager;
import com.neteaseyx.paopao.R;

public class HomeTabNavigationBar extends TabLayoutView {

    private TextView tipView;

    public HomeTabNavigationBar(Context context) {
        super(context);
        setBackgroundResource(R.color.home_tab_bar_bg);
    }

    public HomeTabNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.home_tab_bar_bg);
    }

    public HomeTabNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.color.home_tab_bar_bg);
    }

    public HomeTabView addTab(int pageIdx, int titleResId, int defaultIcon, ThemeManager themeManager, String iconFileName){
        // Passing this as parent with attachToRoot false lets the XML root's layout attributes be
        // read against this bar, while the view is added explicitly further down.
        HomeTabView tabView = (HomeTabView) LayoutInflater.from(context).inflate(R.layout.view_home_tab, this, false);

        // Reassigned on every call, so it ends up pointing at the tip of the most recently added
        // tab.
        tipView = (TextView) tabView.findViewById(R.id.home_tabview_tip);
        // The click listener reads this index back and passes it to setCurrentTab, so pageIdx must
        // be a page that method accepts.
        tabView.setIndex(pageIdx);
        tabView.loadIcon(themeManager, iconFileName, defaultIcon);
        tabView.setTitle(titleResId);
        tabView.setFocusable(true);
        tabView.setOnClickListener(clickListener);

        tabs.add(tabView);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 on every tab splits the row width equally; with four tabs, each gets a quarter.
        lp.weight = 1;
        addView(tabView, lp);
        return  tabView;
    }

    /**
     * One listener instance is shared by all tabs, and it casts the clicked view, so it must only
     * be set on HomeTabView instances.
     */
    private final OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            setCurrentTab(((HomeTabView) view).getIndex());
        }
    };
}
