/*
 * Fetches recommended product groups through "getRecmdPrdtList". The reply's "groupList" array is
 * delivered as a RecmPrdtGroupVO array.
 */
package com.netease.service.request2;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.RecmPrdtGroupVO;
import com.netease.util.json.GsonFactory;

public class RecmdPrdtListRequest extends BaseVstoreRequest {
    private final String apiName = "getRecmdPrdtList";
    private boolean isHead;

    public RecmdPrdtListRequest(RequestCallback callback, boolean isHead, String...
            extra) {
        super(callback);
        this.isHead = isHead;
        if (extra != null && extra.length > 0) {
            // The first extra argument, if any, becomes the inherited cacheKey.
            cacheKey = extra[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getRecmdPrdtList";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        try {
            // The cast and getAsJsonArray are not covered by the JsonSyntaxException catch, so a
            // reply of the wrong shape throws instead of reporting a parse error.
            JsonElement jsonGroupList = ((JsonObject) response)
                    .getAsJsonArray("groupList");
            Gson sGson = GsonFactory.create();
            deliverSuccess(sGson.fromJson(jsonGroupList, RecmPrdtGroupVO[].class));
        } catch (JsonSyntaxException e) {
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {
        // The boolean is sent inverted: isHead true sends "0" and false sends "1".
        params.put("isHead", String.valueOf(isHead ? 0
                : 1));
    }

}
