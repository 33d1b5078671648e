/*
 * Runs a paged product search. The keyword is URL-encoded once at construction, and only the
 * filter, sort and scope values in their accepted ranges are sent. After the first successful
 * parse, pageIndex advances and that number is stamped on the result as the next page. Only
 * first-page requests get a cache key.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.HomeSearchResultVO;
import com.netease.util.helper.StringUtils;
import com.netease.util.json.GsonFactory;

import java.net.URLEncoder;
import java.util.List;

public class SearchRequest extends BaseVstoreRequest {

	private final String path = "search";
	private String keyword;
	private List<String> filterL1;
	private List<String> filterL2;
	/**
	 * The value -1 marks an unset filter; the shorter constructor passes it for both L3 and L4,
	 * and addParams then leaves them out.
	 */
	private int filterL3 = -1;
	private int filterL4 = -1;
	private int pageIndex;
	private int needPrdt;
	private int sort;
	private int isGlobal;
	private boolean pageLoaded = false;
	
	
	public SearchRequest(RequestCallback callback, String keyword, int pageIndex, int sort, List<String> filterL1, List<String> filterL2, int isGlobal, int needPrdt) {
		this(callback, keyword, pageIndex, sort, filterL1, filterL2, -1, -1, isGlobal, needPrdt);
	}

	public SearchRequest(RequestCallback callback, String keyword, int pageIndex, int sort, List<String> filterL1, List<String> filterL2, int filterL3, int filterL4, int isGlobal, int needPrdt) {
		super(callback);
		// A null or empty keyword leaves the field null, which addParams sends as an empty key.
		if (keyword != null && !StringUtils.isEmpty(keyword)) {
			// The one-argument URLEncoder.encode uses the platform default charset.
			this.keyword = URLEncoder.encode(keyword);
		}
		this.needPrdt = needPrdt;
		this.pageIndex = pageIndex;
		this.sort = sort;
		this.filterL1 = filterL1;
		this.filterL2 = filterL2;
		this.filterL3 = filterL3;
		this.filterL4 = filterL4;
		this.isGlobal = isGlobal;
	}

	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		Gson gson = GsonFactory.create();
		try {
			HomeSearchResultVO result = gson.fromJson(response, HomeSearchResultVO.class);
			if (result == null) {
				onDataParseError();
				return;
			}
			//每个实例只在第一次解析响应时把pageIndex加一，作为下一页的页码
			if (!pageLoaded) {	
				pageIndex++;
				pageLoaded = true;
			}
			// For example, a request built with pageIndex 0 delivers nextPageIndex 1, and a second
			// parse on the same instance still gives 1.
			result.nextPageIndex = pageIndex;
			deliverSuccess(result);
		} catch (JsonSyntaxException e) {
			onDataParseError();
		}
	}

	@Override
	public void addParams(RequestParams params) {
		if (TextUtils.isEmpty(keyword)) {
			params.put("key", "");
		} else {		
			params.put("key", keyword);
		}
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("needPrdt", String.valueOf(needPrdt));
		// Only the seven whole numbers from -3 to 3 are sent; any other sort value leaves the
		// parameter out.
		if (sort == 0 || sort == 1 || sort == -1 || sort == 2 || sort == -2 || sort == 3 || sort == -3) {
			params.put("sort", String.valueOf(sort));
		} 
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
		// Any isGlobal value other than 0 or 1 leaves the parameter out.
		if (isGlobal == 0 || isGlobal == 1) {
			params.put("isGlobal", String.valueOf(isGlobal));
		}
	}

	@Override
	protected String getCacheKey() {
		// This reads the current pageIndex, which the first parse has already advanced. A page-0
		// request is keyed as "search" until it parses, and returns null after that.
		if (pageIndex > 0) {
			return null;
		} else {
			return getApiName();
		}
	}

}
