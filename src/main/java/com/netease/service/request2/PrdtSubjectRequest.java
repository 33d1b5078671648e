/*
 * Loads a subject through "getPrdtSubject" by an optional id. The reply is mapped to a
 * SubjectDetailVO2, and only its subject member is delivered.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.SubjectDetailVO2;

public class PrdtSubjectRequest extends BaseVstoreRequest {
    private String id;

    public PrdtSubjectRequest(RequestCallback callback, String id, String... extra) {
        super(callback);
        this.id = id;
        if (extra != null && extra.length > 0) {
            // An optional first extra argument sets the inherited cacheKey.
            cacheKey = extra[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getPrdtSubject";
    }

    @Override
    public void addParams(RequestParams params) {
        // An empty or null id leaves the parameter out, so the request is sent with no id at all.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
    }

    @Override
    protected void parseResponse(JsonElement response) {
        Gson sGson = new Gson();
        SubjectDetailVO2 vo = sGson.fromJson(response, SubjectDetailVO2.class);
        if (null != vo) {
            // Only the nested subject is passed on, not the SubjectDetailVO2 wrapper.
            deliverSuccess(vo.subject);
        } else {
            onDataParseError();
        }
    }
}
