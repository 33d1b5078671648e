/*
 * Switches the shop page to sort tab 1901 and sorts by default; tapping it while 1901 is already
 * current does nothing.
 */
package com.netease.vstore.fragment;

import android.view.View;

class ShopHomeTab1901Listener implements View.OnClickListener {
    final FragmentShopHomePage page;

    ShopHomeTab1901Listener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onClick(View v) {
        if (page.currentSort != 1901) {
            page.selectSortTab(1901);
            page.adapter.setSortType(1901);
            page.currentSort = 1901;
            page.sortByDefault();
        }
    }
}
