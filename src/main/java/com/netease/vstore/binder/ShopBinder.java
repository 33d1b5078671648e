/*
 * Fills a shop view with a ShopVO's name, address and phone, and makes the view open that shop
 * through ShopClickListener when it is tapped.
 */
package com.netease.vstore.binder;

import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.ShopVO;
import com.neteaseyx.paopao.R;

/**
 * Shows one of the brand's shops: its name, address and phone.
 */
public class ShopBinder {
    private final View view;

    public ShopBinder(View view) {
        this.view = view;
    }

    public void bind(ShopVO shop) {
        ((TextView) view.findViewById(R.id.shop_name)).setText(shop.shopName);
        ((TextView) view.findViewById(R.id.shop_address)).setText(shop.shopAddressDesc);
        ((TextView) view.findViewById(R.id.shop_phone)).setText(shop.shopPhone);
        // A new listener is set on each bind, so a reused view opens the shop bound to it most
        // recently.
        view.setOnClickListener(new ShopClickListener(shop));
    }
}
