/*
 * Horizontal container that keeps its tab views in the protected tabs list and tracks one selected
 * index. The list starts empty and this class never adds to it, so it is filled from outside.
 * setCurrentTab moves the selected state from the old tab to the new one and reports the change to
 * the selected listener.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabLayoutView extends LinearLayout{


    protected OnTabSelectedListener tabSelectedListener;
    protected OnTabReselectedListener tabReselectedListener;
    protected Context context;
    protected ArrayList<View> tabs = new ArrayList<View>();
    protected int currentIndex = 0;
    
    public interface OnTabSelectedListener
    {
    	void onTabSelected(int index, View tabView);
    }
    
    public interface OnTabReselectedListener
    {
    	void onTabReselected(int index, View tabView);
    }
    
	public TabLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
		this.context = context;
	}

	public TabLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		this.context = context;
	}

	public TabLayoutView(Context context)
	{
		this(context, null);
		setOrientation(HORIZONTAL);
		this.context = context;
	}
	
	public void setTabSelectedListener(
			OnTabSelectedListener tabSelectedListener) {
		this.tabSelectedListener = tabSelectedListener;
	}

	public void setTabReselectedListener(
			OnTabReselectedListener tabReselectedListener) {
		this.tabReselectedListener = tabReselectedListener;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * With three tabs, an index of 3 does nothing because getTab returns null. Otherwise the old
	 * tab's selected state is cleared before the new one is set, and the selected listener is
	 * called even when the index is unchanged.
	 */
	public void setCurrentTab(int index) {
		View tab = getTab(index);
		if (tab != null) {
			View tabView = tabs.get(currentIndex);
			tabView.setSelected(false);
			tab.setSelected(true);
			currentIndex = index;
		    if (tabSelectedListener != null) {
		    	tabSelectedListener.onTabSelected(index, tab);
			}
		}
	}

	public View getTab(int index) {
		return (tabs != null && index >= 0 && index < tabs.size()) ? tabs.get(index) : null;
	}
	
	/**
	 * Returns null for an out-of-range index or a null entry instead of throwing.
	 */
	public View findTabView(int index, int resId)
	{
		return (tabs != null && index >= 0 && index < tabs.size()) ?
				(tabs.get(index) == null ? null : tabs.get(index).findViewById(resId))
				: null;	
	}
}
