package com.netease.service.protocol.meta;

import com.d.a.k;
import com.d.a.x;

public class HomeShopResult {
    public HomeShopVO infoShop;

    /**
     * Makes a new k on every call; nothing is shared between calls.
     */
    public static HomeShopResult fromJson(x jsonObj) {
        k gson = new k();
        return gson.a(jsonObj, HomeShopResult.class);
    }
}
