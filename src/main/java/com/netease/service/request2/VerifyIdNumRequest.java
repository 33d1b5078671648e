package com.netease.service.request2;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.network.params.RequestParams;
import com.netease.service.protocol.meta.IdCardPicResult;
import com.netease.util.json.GsonFactory;

/**
 * Checks a name and identity number against an address; all three values are always sent.
 */
public class VerifyIdNumRequest extends BaseVstoreRequest {

	private final String path = "verifyIdNum";
	private String addressId;
	private String name;
	private String idNum;
	
	public VerifyIdNumRequest(RequestCallback callback, String addressId, String name, String idNum) {
		super(callback);
		this.addressId = addressId;
		this.name = name;
		this.idNum = idNum;
	}

	@Override
	protected String getPath() {
		return path;
	}

	@Override
	protected void parseResponse(x response) {
		k gson = GsonFactory.create();
		IdCardPicResult result = gson.a(response, IdCardPicResult.class);
		// The mapped IdCardPicResult goes straight to the callback.
		onJsonResponse(result);
	}

	@Override
	public void addParams(RequestParams params) {
		params.b("addressId", addressId);
		params.b("name", name);
		params.b("idNum", idNum);
	}
}
