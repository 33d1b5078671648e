/*
 * Wraps a HomeShopVO; fromJson builds it from a JSON element with a new Gson instance.
 */
package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class HomeShopResult {
    public HomeShopVO infoShop;

    public static HomeShopResult fromJson(JsonElement jsonObj) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObj, HomeShopResult.class);
    }
}
