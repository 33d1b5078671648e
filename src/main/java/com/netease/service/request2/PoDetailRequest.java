/*
 * Fetches a PO detail page through "getPODetail". Paging uses fromId, with sort and filter options
 * and a needHead flag. The whole reply is mapped to a PoDetail, and only requests without fromId
 * are cacheable. An optional first extra argument overrides cacheKey.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.PoDetail;

public class PoDetailRequest extends BaseVstoreRequest {
    private String poId;
    private String fromId;
    private int sort;
    private String filter;
    private int needHead;

    public PoDetailRequest(RequestCallback callback, String poId, String fromId, int sort, String
            filter, int needHead, String...
                                   extra) {
        super(callback);
        this.poId = poId;
        this.fromId = fromId;
        this.sort = sort;
        this.filter = filter;
        this.needHead = needHead;
        if (extra != null && extra.length > 0) {
            cacheKey = extra[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getPODetail";
    }

    @Override
    public void addParams(RequestParams params) {
        params.put("poId", String.valueOf(poId));
        // fromId and filter are added only when non-empty. poId, sort and needHead are always
        // added.
        if (!TextUtils.isEmpty(fromId)) {
            params.put("fromId", String.valueOf(fromId));
        }
        params.put("sort", String.valueOf(sort));
        if (!TextUtils.isEmpty(filter)) {
            params.put("filter", filter);
        }
        // This flag goes under the all-lowercase key "needhead", unlike the camel-case field name.
        params.put("needhead", String.valueOf(needHead));
    }

    @Override
    protected void parseResponse(JsonElement response) {
        Gson sGson = new Gson();
        // A plain Gson maps the entire response, and a null result goes to onDataParseError.
        PoDetail po = sGson.fromJson(response, PoDetail.class);
        if (null != po) {
            deliverSuccess(po);
        } else {
            onDataParseError();
        }
    }

    @Override
    protected String getCacheKey() {
        // With an empty or null fromId the key is "getPODetail". Any non-empty fromId, meaning a
        // later page, disables caching.
        return !TextUtils.isEmpty(fromId) ? null : getApiName();
    }

}
