/*
 * Switches the shop page to sort tab 1902 and sorts by sales; tapping it while 1902 is already
 * current does nothing.
 */
package com.netease.vstore.fragment;

import android.view.View;

class ShopHomeTab1902Listener implements View.OnClickListener {
    final FragmentShopHomePage page;

    ShopHomeTab1902Listener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onClick(View v) {
        if (page.currentSort != 1902) {
            page.selectSortTab(1902);
            page.adapter.setSortType(1902);
            page.currentSort = 1902;
            page.sortBySale();
        }
    }
}
