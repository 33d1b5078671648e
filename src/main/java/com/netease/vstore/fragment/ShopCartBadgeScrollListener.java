package com.netease.vstore.fragment;

import android.support.v7.widget.RecyclerView;

class ShopCartBadgeScrollListener extends RecyclerView.OnScrollListener {
    final FragmentShopHomePage page;

    ShopCartBadgeScrollListener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int l, int t) {
        // The button is VISIBLE while the first visible row is above 1, and GONE otherwise.
        if (page.layoutManager.findFirstVisibleItemPosition() > 1) {
            page.backToTop.setVisibility(0);
        } else {
            page.backToTop.setVisibility(8);
        }
    }
}
