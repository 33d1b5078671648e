/*
 * Sends a timestamp to syncAreaCode as a decimal string and parses the whole reply into AreaInfo.
 * A null result goes to onDataParseError, and anything else goes to deliverSuccess.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.AreaInfo;
import com.netease.util.json.GsonFactory;

public class SyncAreaCodeRequest extends BaseVstoreRequest {
	
	private final String path = "syncAreaCode";
	private long timestamp;

	public SyncAreaCodeRequest(RequestCallback callback, long timestamp) {
		super(callback);
		this.timestamp = timestamp;
	}

	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		// GsonFactory.create supplies the project's Gson setup instead of a plain new Gson.
		Gson gson = GsonFactory.create();
		AreaInfo result = gson.fromJson(response, AreaInfo.class);
		if (result == null) {
			onDataParseError();
		} else {
			deliverSuccess(result);
		}		
	}

	@Override
	public void addParams(RequestParams params) {
		params.put("timestamp", String.valueOf(timestamp));	
	}

}
