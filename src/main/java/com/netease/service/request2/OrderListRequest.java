/*
 * Fetches a page of orders through "getOrderList" by type, using fromId as the paging cursor. The
 * whole reply is mapped to an OrderListVO, and only the cursor-less first page gets a cache key.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.OrderListVO;
import com.netease.util.json.GsonFactory;

public class OrderListRequest extends BaseVstoreRequest {
    private final String apiName = "getOrderList";
    private int type;
    private String fromId;

    public OrderListRequest(RequestCallback callback, int type, String fromId) {
        super(callback);
        this.type = type;
        this.fromId = fromId;
    }

    @Override
    protected String getApiName() {
        return "getOrderList";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        Gson sGson = GsonFactory.create();
        OrderListVO vo = sGson.fromJson(response, OrderListVO.class);
        if (null == vo) {
            onDataParseError();
        } else {
            deliverSuccess(vo);
        }
    }

    @Override
    public void addParams(RequestParams params) {
        params.put("type", Integer.toString(type));
        // A null fromId is omitted, but an empty string is still sent as an empty value.
        if (fromId != null) {
            params.put("fromId", fromId);
        }
    }

    @Override
    protected String getCacheKey() {
        // The cache key is used only when fromId is null or empty, that is, for the first page.
        // For example, fromId "123" gives null, while fromId "" gives "getOrderList".
        return !TextUtils.isEmpty(fromId) ? null : getApiName();
    }

}
