/*
 * Loads the theme configuration from getThemeCfg with no parameters and parses the whole reply
 * into ThemeCfg through GsonFactory. A null result goes to onDataParseError, and anything else
 * goes to deliverSuccess.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.ThemeCfg;
import com.netease.util.json.GsonFactory;

public class ThemeCfgRequest extends BaseVstoreRequest {

	public ThemeCfgRequest(RequestCallback callback) {
		super(callback);
	}
	
	@Override
	protected String getApiName() {
		// The endpoint name is returned directly, since this class keeps no path field.
		return "getThemeCfg";
	}

	@Override
	protected void parseResponse(JsonElement response) {
		Gson gson = GsonFactory.create();
		ThemeCfg result = gson.fromJson(response, ThemeCfg.class);
		if (result == null) {
			onDataParseError();
		} else {
			deliverSuccess(result);
		}		
	}

	@Override
	public void addParams(RequestParams params) {
	}

	
}
