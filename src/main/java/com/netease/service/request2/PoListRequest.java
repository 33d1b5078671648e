/*
 * Lists POs through "getPOList", filtered by online and type and paged by fromId. The whole reply
 * is mapped to a PoVOList. Unlike the other requests here, getApiName is public.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.PoVOList;

public class PoListRequest extends BaseVstoreRequest {
    private String fromId;
    private int online;
    private int type;

    public PoListRequest(RequestCallback callback, String fromId, int online, int type,
                         String... extra) {
        super(callback);
        this.fromId = fromId;
        this.online = online;
        this.type = type;
        if (extra != null && extra.length > 0) {
            // An optional first extra argument replaces the inherited cacheKey.
            cacheKey = extra[0];
        }
    }

    @Override
    public String getApiName() {
        return "getPOList";
    }

    @Override
    public void addParams(RequestParams params) {
        // fromId is sent only when non-empty. online and type are always sent as decimal strings.
        if (!TextUtils.isEmpty(fromId)) {
            params.put("fromId", fromId);
        }
        params.put("online", String.valueOf(online));
        params.put("type", String.valueOf(type));
    }

    @Override
    protected void parseResponse(JsonElement response) {
        Gson sGson = new Gson();
        PoVOList poList = sGson.fromJson(response, PoVOList.class);
        if (null != poList) {
            deliverSuccess(poList);
        } else {
            onDataParseError();
        }
    }

    @Override
    protected String getCacheKey() {
        // Only the first page is cacheable. With fromId null or "" the key is "getPOList"; with
        // fromId "p9" it is null.
        return !TextUtils.isEmpty(fromId) ? null : getApiName();
    }
}
