/*
 * Fetches "getNoticeList" with no parameters and maps the entire response body to a NoticeListVO.
 * A null result is reported as a parse error.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.NoticeListVO;

public class NoticeListRequest extends BaseVstoreRequest {

    public NoticeListRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    protected String getApiName() {
        return "getNoticeList";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        Gson sGson = new Gson();
        // A plain Gson instance is used, with no custom adapters, and the whole body is mapped
        // rather than a nested member.
        NoticeListVO vo = sGson.fromJson(response, NoticeListVO.class);
        if(null!=vo){
            deliverSuccess(vo);
        }else{
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {

    }

}
