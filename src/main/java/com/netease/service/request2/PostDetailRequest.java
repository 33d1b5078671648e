/*
 * Loads a post through "getPostDetail" by its id and delivers the reply's "detail" object as a
 * PostDetailVO.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.PostDetailVO;

public class PostDetailRequest extends BaseVstoreRequest {
    private String id;

    public PostDetailRequest(RequestCallback callback, String id, String... extra) {
        super(callback);
        this.id = id;
        if (extra != null && extra.length > 0) {
            cacheKey = extra[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getPostDetail";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        Gson sGson = new Gson();
        // getAsJsonObject("detail") returns null when the member is absent. Gson then yields null
        // and the error branch runs. A "detail" value that is not an object throws instead.
        PostDetailVO detail = sGson.fromJson(response.getAsJsonObject().getAsJsonObject("detail"), PostDetailVO.class);
        if (null != detail) {
            deliverSuccess(detail);
        } else {
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {
        // The id is always sent.
        params.put("id", String.valueOf(id));
    }

}
