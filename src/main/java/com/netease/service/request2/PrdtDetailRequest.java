/*
 * Loads one product through "getPrdtDetail" by prdtId. PrdtResult.fromJson parses the reply, and
 * only its prdt member is delivered.
 */
package com.netease.service.request2;

import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.PrdtResult;

public class PrdtDetailRequest extends BaseVstoreRequest {
    private String prdtId;

    public PrdtDetailRequest(RequestCallback callback, String prdtId, String... extra) {
        super(callback);
        this.prdtId = prdtId;
        if (extra != null && extra.length > 0) {
            // The first extra argument, when present, replaces cacheKey.
            cacheKey = extra[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getPrdtDetail";
    }

    @Override
    public void addParams(RequestParams params) {
        params.put("prdtId", prdtId);
    }

    @Override
    protected void parseResponse(JsonElement response) {
        PrdtResult result = PrdtResult.fromJson(response);
        // The wrapper and its prdt must both be non-null; otherwise a parse error is reported.
        if (result != null && result.prdt != null) {
            deliverSuccess(result.prdt);
        } else {
            onDataParseError();
        }
    }

}
