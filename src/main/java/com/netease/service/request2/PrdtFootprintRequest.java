/*
 * Reports a viewed product to the prdtFootprint endpoint with its id as the only parameter;
 * parseResponse reads nothing from the reply, so no result reaches the callback through it.
 */
package com.netease.service.request2;

import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;

public class PrdtFootprintRequest extends BaseVstoreRequest {
	
	private final String path = "prdtFootprint";
	private String prdtId;

	public PrdtFootprintRequest(RequestCallback callback, String prdtId) {
		super(callback);
		this.prdtId = prdtId;
	}
	
	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		
	}

	@Override
	public void addParams(RequestParams params) {
		params.put("prdtId", prdtId);
	}

}
