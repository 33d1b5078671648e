/*
 * Sends a cancelOrder action with the order id, the reason text and the integer rType converted to
 * a string. The response body is not read. Any response that reaches parseResponse is reported to
 * the callback as success with Boolean true.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;

public class CancelOrder extends BaseVstoreRequest {

    private final String action = "cancelOrder";
    private int rType;
    private String reason;
    private String orderId;

    public CancelOrder(RequestCallback callback, String orderId, String reason, int rType) {
        super(callback);
        this.orderId = orderId;
        this.reason = reason;
        this.rType = rType;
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
    	params.put("rType", String.valueOf(rType));
    	params.put("reason", reason);
    }

}
