/*
 * Fetches recommended search keywords through "getRecmSearchKey". An optional key is sent, and the
 * reply's "list" array is delivered as a String array.
 */
package com.netease.service.request2;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.util.json.GsonFactory;
import com.netease.util.helper.StringUtils;

public class RecmSearchKeyRequest extends BaseVstoreRequest {
    private final String apiName = "getRecmSearchKey";
    private String key;

    public RecmSearchKeyRequest(RequestCallback callback, String key) {
        super(callback);
        this.key = key;
    }

    @Override
    protected String getApiName() {
        return "getRecmSearchKey";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        try {
            // The response is cast to JsonObject. Only JsonSyntaxException is routed to
            // onDataParseError; a reply that is not an object, or a "list" that is not an array,
            // throws out of this method instead.
            JsonElement jsonGroupList = ((JsonObject) response)
                    .getAsJsonArray("list");
            Gson sGson = GsonFactory.create();

            // When "list" is absent the lookup yields null, Gson returns null, and null is passed
            // to deliverSuccess.
            deliverSuccess(sGson.fromJson(jsonGroupList, String[].class));
        } catch (JsonSyntaxException e) {
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {
        // The key is sent only when StringUtils.isEmpty says it is not empty.
        if (!StringUtils.isEmpty(key)) {
            params.put("key", key);
        }
    }
}
