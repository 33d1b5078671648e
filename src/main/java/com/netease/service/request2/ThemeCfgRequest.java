package com.netease.service.request2;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.network.params.RequestParams;
import com.netease.service.protocol.meta.ThemeCfg;
import com.netease.util.json.GsonFactory;

/**
 * Fetches the theme configuration with no parameters; a null ThemeCfg is reported through
 * onDataParseError.
 */
public class ThemeCfgRequest extends BaseVstoreRequest {

	public ThemeCfgRequest(RequestCallback callback) {
		super(callback);
	}
	
	@Override
	protected String getPath() {
		return "getThemeCfg";
	}

	@Override
	protected void parseResponse(x response) {
		k gson = GsonFactory.create();
		ThemeCfg result = gson.a(response, ThemeCfg.class);
		if (result == null) {
			onDataParseError();
		} else {
			onJsonResponse(result);
		}		
	}

	@Override
	public void addParams(RequestParams params) {
	}

	
}
