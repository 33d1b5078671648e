package com.netease.vstore.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the order tabs in step with the page shown.
 */
class OrderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ActivityMyOrders activity;

    OrderPageChangeListener(ActivityMyOrders activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.checkOrderTab(position);
    }
}
