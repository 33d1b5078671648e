/*
 * Removes the given SKUs from the cart and sends the currently selected SKU ids with them. The
 * response is parsed with CartDetailResult.fromJson. When the result carries a cart detail, its
 * cartInfo is stored in the shared CartManager singleton before the detail goes to the callback.
 * Code running in the callback therefore sees the manager already updated.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.CartDetailResult;
import com.netease.vstore.helper.CartManager;

public class DeleteCartSku extends BaseVstoreRequest {

    private final String action = "deleteCartSku";
    private String skuIds;
    private String selectedSkuIds;

    public DeleteCartSku(RequestCallback callback, String skuIds, String selectedSkuIds) {
        super(callback);
        this.skuIds = skuIds;
        this.selectedSkuIds = selectedSkuIds;
    }

    @Override
    protected String getApiName() {
        return action;
    }

    @Override
    protected void parseResponse(com.google.gson.JsonElement responseData) {
        CartDetailResult result = CartDetailResult.fromJson(responseData);
        // Without a cart detail the manager is left unchanged and the callback receives a parse
        // error.
        if (result.cartDetail != null) {
        	// Shared cart state is updated before delivery so that it is current by the time the
        	// callback runs.
        	CartManager.getInstance().setCartInfo(result.cartDetail.cartInfo);
	        deliverSuccess(result.cartDetail);
	    } else {
	    	onDataParseError();
	    }
    }

    /** {@inheritDoc}. */ 
    @Override
    public void addParams(RequestParams params) {
        params.put("skuIds", skuIds);
        params.put("selectedSkuIds", selectedSkuIds);
    }
}
