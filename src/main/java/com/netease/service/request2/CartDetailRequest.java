/*
 * Fetches cart details and parses them with CartDetailResult.fromJson. The nested cartInfo is
 * stored in the shared CartManager before the cartDetail is delivered, so success handlers that
 * read CartManager see the fresh cart.
 */
package com.netease.service.request2;

import com.google.gson.JsonElement;
import com.netease.service.protocol.meta.CartDetailResult;
import com.netease.service.request.base.RequestParams;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.helper.CartManager;

public class CartDetailRequest extends BaseVstoreRequest {

    private final String requestName = "cartDetail";
    
    public CartDetailRequest(RequestCallback callback, String... args) { 
        super(callback);
        if (args != null && args.length > 0) {
            cacheKey = args[0];
        }
    }

    @Override
    protected String getApiName() {
        return requestName;
    }

    @Override
    public void addParams(RequestParams params) {
      //Do nothing
    }

    @Override
    protected void parseResponse(JsonElement jsonResult) {
        CartDetailResult cartDetailResult = CartDetailResult.fromJson(jsonResult);
        
        // Both the wrapper and its cartDetail must be non-null; otherwise a parse error is
        // reported and CartManager is left untouched.
        if (cartDetailResult != null && cartDetailResult.cartDetail != null) {
            CartManager.getInstance().setCartInfo(cartDetailResult.cartDetail.cartInfo);
            deliverSuccess(cartDetailResult.cartDetail);
        } else {
            onDataParseError();
        }
    }

}
