/*
 * Page listener for the treasure pager that checks the matching radio button. Page 0 checks the
 * coupon tab, and any other page checks the gift-money tab.
 */
package com.netease.vstore.activity;

import android.support.v4.view.ViewPager;

import com.neteaseyx.paopao.R;

/**
 * Keeps the tabs in step with the page shown.
 */
class TreasurePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ActivityMyTreasure activity;

    TreasurePageChangeListener(ActivityMyTreasure activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabGroup.check(position == 0 ? R.id.treasure_coupon : R.id.treasure_gift_money);
    }
}
