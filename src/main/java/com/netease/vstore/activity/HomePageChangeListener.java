/*
 * Records the page the ViewPager selects as cachedTabIndex in ActivityHome. Scroll and
 * scroll-state events are ignored, so only a page selection changes the stored index.
 */
package com.netease.vstore.activity;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityHome activity;

    HomePageChangeListener(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.cachedTabIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
