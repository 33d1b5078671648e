/*
 * Sends a deleteOrder action for one order id. The response body is not examined: reaching
 * parseResponse counts as success, and the callback receives Boolean true.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;

public class DeleteOrder extends BaseVstoreRequest {

    private final String action = "deleteOrder";
    private String orderId;

    public DeleteOrder(RequestCallback callback, String orderId) {
    	super(callback);
        this.orderId = orderId;
    }

    @Override
    protected String getApiName() {
        return action;
    }

    @Override
    protected void parseResponse(com.google.gson.JsonElement responseData) {
        deliverSuccess(true);
    }

    /** {@inheritDoc}. */ 
    @Override
    public void addParams(RequestParams params) {
        params.put("orderId", orderId);
    }
}
