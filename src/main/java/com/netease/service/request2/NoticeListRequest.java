package com.netease.service.request2;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.http.params.RequestParams;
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
    protected void parseResponse(x response) {
        // Maps the whole response body; a null result goes to onDataParseError.
        k sGson = new k();
        NoticeListVO vo = sGson.a(response, NoticeListVO.class);
        if(null!=vo){
            onDataParsed(vo);
        }else{
            onDataParseError();
        }
    }

    /**
     * No parameters are added for this endpoint.
     */
    @Override
    public void addParams(RequestParams params) {

    }

}
