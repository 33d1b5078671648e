/*
 * Fetches only the cart status. It extracts the "cartInfo" object from the result, stores it in
 * CartManager, then delivers that same CartInfo instance.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.protocol.meta.CartInfo;
import com.netease.service.request.base.RequestParams;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.helper.CartManager;

public class CartStatusRequest extends BaseVstoreRequest {

    private final String requestName = "cartStatus";
    
    public CartStatusRequest(RequestCallback callback) { 
        super(callback);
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
        Gson gson = new Gson();
        
        // getAsJsonObject throws if the result is not an object. An absent "cartInfo" gives a null
        // CartInfo, which leads to a parse error.
        JsonElement cartInfo = jsonResult.getAsJsonObject().get("cartInfo");
        CartInfo info = gson.fromJson(cartInfo, CartInfo.class);
        
        if (info != null) {
            // The cart info is stored before delivery, so listeners reading CartManager in
            // onSuccess get the new state.
            CartManager.getInstance().setCartInfo(info);
            deliverSuccess(info);
        } else {
            onDataParseError();
        }
    }
}
