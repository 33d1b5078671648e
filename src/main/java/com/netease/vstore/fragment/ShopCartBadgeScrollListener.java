package com.netease.vstore.fragment;

import android.support.v7.widget.RecyclerView;

class ShopCartBadgeScrollListener extends RecyclerView.l {
    final FragmentShopHomePage page;

    ShopCartBadgeScrollListener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void a(RecyclerView recyclerView, int l, int t) {
        // The button is VISIBLE while layoutManager.l() is above 1, and GONE otherwise.
        if (page.layoutManager.l() > 1) {
            page.backToTop.setVisibility(0);
        } else {
            page.backToTop.setVisibility(8);
        }
    }
}
