/*
 * Fetches "getNavigatorList" with no parameters and maps the whole response to a
 * NavigatorListResult.
 */
package com.netease.service.request2;

import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.NavigatorListResult;
import com.netease.util.json.GsonFactory;

public class NavigatorListRequest extends BaseVstoreRequest {

    public NavigatorListRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    protected String getApiName() {
        return "getNavigatorList";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        // The Gson comes from GsonFactory.create(), so the mapping follows whatever configuration
        // that factory applies.
        NavigatorListResult tabs = GsonFactory.create().fromJson(response, NavigatorListResult.class);
        if(null!=tabs){
            deliverSuccess(tabs);
        }else{
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {

    }

}
