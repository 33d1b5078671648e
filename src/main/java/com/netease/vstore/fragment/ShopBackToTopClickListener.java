package com.netease.vstore.fragment;

import android.view.View;

class ShopBackToTopClickListener implements View.OnClickListener {
    final FragmentShopHomePage page;

    ShopBackToTopClickListener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onClick(View v) {
        // The jump to row 3 happens only when the first visible row is above 3. The smooth scroll
        // to the top runs on every tap.
        if (page.layoutManager.findFirstVisibleItemPosition() > 3) {
            page.layoutManager.scrollToPositionWithOffset(3, 0);
        }
        page.recyclerView.smoothScrollToPosition(0);
    }
}
