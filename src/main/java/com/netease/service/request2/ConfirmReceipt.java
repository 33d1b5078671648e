/*
 * Confirms receipt of one package of an order by sending both orderId and packageId. Unlike the
 * requests that pick out a named member, it deserializes the whole response element as a
 * ConfirmReceiptResult. A null outcome is reported as a parse error.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.ConfirmReceiptResult;
import com.netease.util.json.GsonFactory;

public class ConfirmReceipt extends BaseVstoreRequest {

    private final String action = "confirmReceipt";

    private String orderId;
    private String packageId;

    public ConfirmReceipt(RequestCallback callback, String orderId, String packageId) {
        super(callback);
        this.orderId = orderId;
        this.packageId = packageId;
    }

    @Override
    protected String getApiName() {
        return action;
    }

    @Override
    protected void parseResponse(com.google.gson.JsonElement responseData) {
        // The whole element is the Gson source here; a JSON-null response gives null and takes the
        // parse-error path.
        ConfirmReceiptResult receiptResult = GsonFactory.create().fromJson(responseData, ConfirmReceiptResult.class);
        if (receiptResult == null) {
            onDataParseError();
        } else {
            deliverSuccess(receiptResult);
        }
    }

    /** {@inheritDoc}. */
    @Override
    public void addParams(RequestParams params) {
        params.put("orderId", orderId);
        params.put("packageId", packageId);
    }
}
