/*
 * Wraps one CartDetailVO and parses it from JSON with the Gson from GsonFactory.create, rather
 * than a plain new Gson like AccountResult uses.
 */
package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.util.json.GsonFactory;

public class CartDetailResult {

    public CartDetailVO cartDetail;

    public static CartDetailResult fromJson(JsonElement json) {
        final Gson gson = GsonFactory.create();
        final CartDetailResult result = gson.fromJson(json, CartDetailResult.class);
        return result;
    }

}
