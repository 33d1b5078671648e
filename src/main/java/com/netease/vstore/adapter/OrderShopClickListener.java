/*
 * On a tap on a shop name, records a tip event and opens that shop's home page by its shopId,
 * passing null and 0x1 on unchanged.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.OrderCommitShopItemVO;
import com.netease.vstore.activity.ActivityHomePage;
import com.netease.vstore.helper.LoadingHelper;

class OrderShopClickListener implements View.OnClickListener {
    final OrderStoreAdapter adapter;
    final OrderCommitShopItemVO shop;

	OrderShopClickListener(OrderStoreAdapter adapter, OrderCommitShopItemVO shop) {
        this.adapter = adapter;
		this.shop = shop;
    }

    @Override
    public void onClick(View view) {
		LoadingHelper.showTip("FillOrders", "ToHomePage");
		ActivityHomePage.start(view.getContext(), null, shop.shopId, 0x1);
    }
}
