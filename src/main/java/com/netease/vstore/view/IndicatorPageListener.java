/*
 * Keeps the pager's indicators in step with the selected page.
 */
package com.netease.vstore.view;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	
	final IndicatedPager pager;
	
	IndicatorPageListener(IndicatedPager indicatedPager) {
		this.pager = indicatedPager;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		if (pager.pageCount > 0) {
			// Positions past the page count wrap: position 7 with 3 pages selects indicator 1.
			position = position % pager.pageCount;
			pager.setIndicatorSelection(position);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
}
