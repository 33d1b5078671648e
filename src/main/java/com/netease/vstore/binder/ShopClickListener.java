package com.netease.vstore.binder;

import android.view.View;

import com.netease.service.protocol.meta.ShopVO;
import com.netease.vstore.activity.ActivityBrandLocationMap;

/**
 * A tapped shop opens its place on the map.
 */
class ShopClickListener implements View.OnClickListener {
    final ShopVO shop;

    ShopClickListener(ShopVO shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        ActivityBrandLocationMap.start(v.getContext(), shop);
    }
}
