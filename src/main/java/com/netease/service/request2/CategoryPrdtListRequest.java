/*
 * Requests a category's product list, sorted and filtered by the given values and optionally
 * continuing from fromId. It delivers the parsed CategoryPrdtListInfo, or a parse error when
 * parsing yields null.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.CategoryPrdtListInfo;

public class CategoryPrdtListRequest extends BaseVstoreRequest {
    private int sort;
    private String filter;
    private String fromId;
    private String category;

    public CategoryPrdtListRequest(final RequestCallback callback, final String fromId, final int sort, final String filter,
                                   final String category, String... cacheKey) {
        super(callback);
        this.sort = sort;
        this.filter = filter;
        this.fromId = fromId;
        this.category = category;
        // Only the first optional cache key is kept and any further ones are ignored. Without one,
        // the inherited field keeps its prior value.
        if(null != cacheKey && cacheKey.length > 0){
            this.cacheKey = cacheKey[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getCategoryPrdtList";
    }

    @Override
    public void addParams(final RequestParams params) {
        // fromId is sent only when it is non-empty.
        if (!TextUtils.isEmpty(fromId)) {
            params.put("fromId", fromId);
        }
        // Sort goes out as decimal text, so 2 becomes "2".
        params.put("sort", String.valueOf(sort));
        params.put("filter", filter);
        params.put("category", category);
    }

    @Override
    protected void parseResponse(final JsonElement jsonResponse) {
        Gson gson = new Gson();
        CategoryPrdtListInfo categoryPrdtListInfo = gson.fromJson(jsonResponse, CategoryPrdtListInfo.class);
        if (categoryPrdtListInfo != null) {
            deliverSuccess(categoryPrdtListInfo);
        } else {
            onDataParseError();
        }
    }
    /**
     * Returns the API name as the key only when fromId is null or empty; any request that carries
     * a fromId gets null.
     */
    @Override
    protected String getCacheKey(){
        if(TextUtils.isEmpty(fromId)){
            return getApiName();
        }else{
            return null;
        }
    }
}
