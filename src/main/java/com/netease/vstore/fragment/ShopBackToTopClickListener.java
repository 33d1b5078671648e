package com.netease.vstore.fragment;

import android.view.View;

class ShopBackToTopClickListener implements View.OnClickListener {
    final FragmentShopHomePage page;

    ShopBackToTopClickListener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onClick(View v) {
        // a(3, 0) is called only when l() is above 3. b(0) is called on every tap.
        if (page.layoutManager.l() > 3) {
            page.layoutManager.a(3, 0);
        }
        page.recyclerView.b(0);
    }
}
