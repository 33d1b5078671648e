/*
 * Requests the category list for an integer type, sent as the "type" parameter. The whole result
 * is mapped onto CategoryListResult, which is delivered, or a parse error is reported when Gson
 * returns null.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.protocol.meta.CategoryListResult;
import com.netease.service.request.base.RequestParams;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;

public class CategoryListRequest extends BaseVstoreRequest {

    private int type;
    
    public CategoryListRequest(RequestCallback callback, int type, String... args) {
        super(callback);
        this.type = type;
        if (args != null && args.length > 0) {
            // The first extra argument, if any, is stored in the inherited cacheKey field; with
            // none, the field is left as it was.
            cacheKey = args[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getCategoryList";
    }

    @Override
    public void addParams(RequestParams params) {
        // The type is sent in decimal text, for example 2 as "type=2".
        params.put("type", String.valueOf(type));
    }

    @Override
    protected void parseResponse(JsonElement jsonResult) {
        Gson gson = new Gson();

        CategoryListResult listInfo = gson.fromJson(jsonResult, CategoryListResult.class);
        if (listInfo != null) {
            deliverSuccess(listInfo);
        } else {
            onDataParseError();
        }
    }
}
