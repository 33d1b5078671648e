package com.netease.vstore.adapter;

import com.netease.service.protocol.meta.CartActionItemVO;
import com.netease.service.protocol.meta.CartPayItemVO;
import com.netease.service.protocol.meta.CartShopItemVO;
import com.netease.service.protocol.meta.CartSkuItemVO;

/**
 * One row of CartAdapter. The type picks the field that holds the row's data: 1 action
 * (privilege icons), 2 shop, 3 sku, 4 pay group (commit row), 5 divider (no data).
 */
public class CartItem {
    public int type;
    public CartActionItemVO action;
    public CartShopItemVO shop;
    public CartSkuItemVO sku;
    public CartPayItemVO payItem;

    public CartItem(int type) {
        this(type, null);
    }

    public CartItem(int type, Object item) {
        this.type = type;
        switch (type) {
            case 1:
                action = (CartActionItemVO) item;
                break;
            case 2:
                shop = (CartShopItemVO) item;
                break;
            case 3:
                sku = (CartSkuItemVO) item;
                break;
            case 4:
                payItem = (CartPayItemVO) item;
                break;
            default:
                break;
        }
    }
}
