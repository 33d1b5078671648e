/*
 * Forwards TabBar events to ActivityBrandPrdtList.onTabClick. A reselected tab is routed the same
 * way, so tapping the current tab again runs the same handling as a new selection.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.vstore.view.TabBar;

class BrandItemListener implements TabBar.OnTabSelectListener {
    final ActivityBrandPrdtList activity;

    BrandItemListener(ActivityBrandPrdtList activityBrandPrdtList) {
        this.activity = activityBrandPrdtList;
    }

    @Override
    public void onTabSelected(View view, int i) {
        this.activity.onTabClick(view, i);
    }

    @Override
    public void onTabReselected(View view, int i) {
        this.activity.onTabClick(view, i);
    }
}
