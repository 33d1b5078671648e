package com.netease.service.request2;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.network.params.RequestParams;
import com.netease.service.protocol.meta.AreaInfo;
import com.netease.util.json.GsonFactory;

/**
 * Fetches area code data for a caller-supplied timestamp; a null AreaInfo is reported as a parse
 * error.
 */
public class SyncAreaCodeRequest extends BaseVstoreRequest {
	
	private final String path = "syncAreaCode";
	private long timestamp;

	public SyncAreaCodeRequest(RequestCallback callback, long timestamp) {
		super(callback);
		this.timestamp = timestamp;
	}

	@Override
	protected String getPath() {
		return path;
	}

	@Override
	protected void parseResponse(x response) {
		k gson = GsonFactory.create();
		AreaInfo result = gson.a(response, AreaInfo.class);
		if (result == null) {
			onDataParseError();
		} else {
			onJsonResponse(result);
		}		
	}

	@Override
	public void addParams(RequestParams params) {
		// Sent as decimal text, e.g. 42 becomes "42".
		params.b("timestamp", String.valueOf(timestamp));	
	}

}
