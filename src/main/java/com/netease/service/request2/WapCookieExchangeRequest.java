/*
 * Calls cookie/exchange with no parameters and builds a WapCookiesInfo from the reply through its
 * own fromJson. A null result is reported as a parse error, and anything else is delivered.
 */
package com.netease.service.request2;

import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.WapCookiesInfo;

public class WapCookieExchangeRequest extends BaseVstoreRequest {
	
	private final String path = "cookie/exchange";

	public WapCookieExchangeRequest(RequestCallback callback) {
		super(callback);
	}

	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	public void addParams(RequestParams params) {
	}

	@Override
	protected void parseResponse(JsonElement response) {
		WapCookiesInfo result = WapCookiesInfo.fromJson(response);
		if (result == null) {
			onDataParseError();
			return;
		}
		deliverSuccess(result);
	}

}
