package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of equal tabs made by the subclass (getTabView). A tap on a tab reports it as selected,
 * or as reselected when it was already the selected one.
 */
public abstract class TabBar extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelected(View tab, int index);

        void onTabReselected(View tab, int index);
    }

    private OnTabSelectListener listener;
    private int selectedIndex = 0;

    /**
     * buildNow false leaves the tabs to the first refreshTabs, for subclasses that need their own
     * fields first.
     */
    public TabBar(Context context, AttributeSet attrs, boolean buildNow) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (buildNow) {
            refreshTabs();
        }
    }

    public abstract int getTabCount();

    // 0: no divider between the tabs
    public abstract int getTabDividerStyle();

    public abstract int getTabDividerResource();

    public abstract View getTabView(int index);

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the tabs again from getTabView; the selected index is kept.
     */
    public void refreshTabs() {
        removeAllViews();
        for (int i = 0; i < getTabCount(); i++) {
            if (i > 0 && getTabDividerStyle() != 0) {
                ImageView divider = new ImageView(getContext());
                divider.setImageResource(getTabDividerResource());
                addView(divider, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            final View tab = getTabView(i);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (index == selectedIndex) {
                        listener.onTabReselected(tab, index);
                    } else {
                        selectedIndex = index;
                        listener.onTabSelected(tab, index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
