/*
 * Fetches one user's fans, optionally continuing from fromId. It parses with the Gson from
 * GsonFactory and delivers FansListVO, or a parse error when parsing yields null.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.FansListVO;
import com.netease.util.json.GsonFactory;

public class FansListRequest extends BaseVstoreRequest {

    private final String apiName = "getFansList";

    private String userId;
    private String fromId;

    public FansListRequest(final RequestCallback callback, final String userId, final String fromId) {
        super(callback);

        this.userId = userId;
        this.fromId = fromId;
    }

    @Override
    protected String getApiName() {
        return apiName;
    }

    @Override
    protected void parseResponse(final JsonElement jsonResponse) {
        Gson gson = GsonFactory.create();
        FansListVO list = gson.fromJson(jsonResponse, FansListVO.class);
        if (list != null) {
            deliverSuccess(list);
        } else {
            onDataParseError();
        }
    }

    @Override
    public void addParams(final RequestParams params) {
        // userId is always sent, even when it is null.
        params.put("userId", userId);
        // fromId is sent only when it is non-empty, so the first call can pass null or "".
        if (!TextUtils.isEmpty(fromId)) {
            params.put("fromId", fromId);
        }
    }
}
