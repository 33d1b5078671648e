package com.netease.service.protocol.meta;

import com.d.a.k;
import com.d.a.x;
import com.netease.util.json.GsonFactory;

public class CartDetailResult {

    public CartDetailVO cartDetail;

    public static CartDetailResult fromJson(x json) {
        // Uses GsonFactory.create() rather than a plain new k as AccountResult does.
        final k gson = GsonFactory.create();
        final CartDetailResult result = gson.a(json, CartDetailResult.class);
        return result;
    }

}
