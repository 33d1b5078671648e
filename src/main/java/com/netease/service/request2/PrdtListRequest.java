/*
 * Requests one page of products through "getPrdtList". It takes an id, type, sort order, up to
 * four filter levels, a global flag and pageIndex. parseResponse maps the reply to a PrdtListVO,
 * stamps it with the next page index and delivers it. pageIndex drives both the page sent and
 * whether a cache key is returned.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.util.helper.StringUtils;

import java.util.List;

public class PrdtListRequest extends BaseVstoreRequest {
    private String id;
    private int type;
    private int sort;
    private List<String> filterL1;
    private List<String> filterL2;
    /**
     * -1 marks filter levels 3 and 4 as unset, so addParams leaves them out.
     */
    private int filterL3 = -1;
    private int filterL4 = -1;
    private int needPrdt;
    /**
     * autoLoad is fixed at true in this class, so the cache key depends only on pageIndex.
     */
    private boolean autoLoad = true;
    private int pageIndex;
    private int isGlobal;
    /**
     * Guards the once-only page advance in parseResponse.
     */
    private boolean pageAdvanced = false;

    public PrdtListRequest(RequestCallback callback, String id, int type, int sort, List<String>
            filterL1, List<String> filterL2, int filterL3, int
            filterL4, int isGlobal, int pageIndex, int needPrdt, String... extra) {
        super(callback);
        this.id = id;
        this.type = type;
        this.sort = sort;
        this.filterL1 = filterL1;
        this.filterL2 = filterL2;
        this.filterL3 = filterL3;
        this.filterL4 = filterL4;
        this.isGlobal = isGlobal;
        this.needPrdt = needPrdt;
        this.pageIndex = pageIndex;
        if (extra != null && extra.length > 0) {
            cacheKey = extra[0];
        }
        pageAdvanced = false;
    }

    /**
     * This overload leaves filterL3 and filterL4 at -1, so neither filter is sent.
     */
    public PrdtListRequest(RequestCallback callback, String id, int type, int sort, List<String>
            filterL1, List<String> filterL2, int
                                   isGlobal, int pageIndex, int needPrdt, String... extra) {
        super(callback);
        this.id = id;
        this.type = type;
        this.sort = sort;
        this.filterL1 = filterL1;
        this.filterL2 = filterL2;
        this.isGlobal = isGlobal;
        this.needPrdt = needPrdt;
        this.pageIndex = pageIndex;
        if (extra != null && extra.length > 0) {
            cacheKey = extra[0];
        }
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    protected String getApiName() {
        return "getPrdtList";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        Gson sGson = new Gson();
        PrdtListVO vo = sGson.fromJson(response, PrdtListVO.class);
        if (null != vo) {
            // pageIndex is advanced at most once per request object, so parsing again does not
            // skip a page. For example, pageIndex 0 leads to nextPageIndex 1 on every delivery.
            if (!pageAdvanced) {
                pageIndex++;
                pageAdvanced = true;
            }
            vo.nextPageIndex = pageIndex;
            deliverSuccess(vo);
        } else {
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("type", String.valueOf(type));
        params.put("sort", String.valueOf(sort));
        params.put("needPrdt", String.valueOf(needPrdt));
        // Filter levels 1 and 2 are lists joined with "_" and sent only when non-null. Levels 3
        // and 4 are single ints.
        if (filterL1 != null) {
            params.put("filterL1", StringUtils.join(filterL1, "_"));
        }
        if (filterL2 != null) {
            params.put("filterL2", StringUtils.join(filterL2, "_"));
        }
        if (filterL3 != -1) {
            params.put("filterL3", String.valueOf(filterL3));
        }
        if (filterL4 != -1) {
            params.put("filterL4", String.valueOf(filterL4));
        }
        // isGlobal is sent only when positive, so 0 and negative values are omitted.
        if (isGlobal > 0) {
            params.put("isGlobal", String.valueOf(isGlobal));
        }
        // pageIndex is always sent, including 0.
        params.put("pageIndex", String.valueOf(pageIndex));
    }

    @Override
    protected String getCacheKey() {
        // pageIndex 0 gives "getPrdtList", and pageIndex 2 gives null. Because parseResponse
        // raises pageIndex, a call made after page 0 has been parsed returns null.
        return pageIndex <= 0 && autoLoad ? getApiName() : null;
    }

}
