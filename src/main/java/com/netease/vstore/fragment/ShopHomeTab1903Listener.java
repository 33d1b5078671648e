/*
 * Selects tab 1903 and opens the filter on every tap, even when 1903 is already current.
 */
package com.netease.vstore.fragment;

import android.view.View;

class ShopHomeTab1903Listener implements View.OnClickListener {
    final FragmentShopHomePage page;

    ShopHomeTab1903Listener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onClick(View v) {
        page.selectSortTab(1903);
        page.adapter.setSortType(1903);
        page.currentSort = 1903;
        page.openFilter();
    }
}
