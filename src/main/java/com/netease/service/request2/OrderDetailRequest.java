/*
 * Loads one order through "getOrderDetail" by its orderId and delivers the "orderDetail" object of
 * the reply as an OrderVO.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.OrderVO;
import com.netease.util.json.GsonFactory;

public class OrderDetailRequest extends BaseVstoreRequest {
    private String orderId;

    public OrderDetailRequest(RequestCallback callback, String orderId, String... extra) {
        super(callback);
        this.orderId = orderId;
        if (extra != null && extra.length > 0) {
            // An optional first extra argument replaces the inherited cacheKey.
            cacheKey = extra[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getOrderDetail";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        Gson sGson = GsonFactory.create();
        // Only the "orderDetail" member is mapped. When it is missing the result is null and
        // onDataParseError runs.
        OrderVO vo = sGson.fromJson(response.getAsJsonObject().get("orderDetail"), OrderVO.class);
        if (null != vo) {
            deliverSuccess(vo);
        } else {
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {
        params.put("orderId", orderId);
    }

}
