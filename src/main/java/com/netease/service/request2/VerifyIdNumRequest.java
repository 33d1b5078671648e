/*
 * Sends an address id, a name and an id number to verifyIdNum and parses the reply into
 * IdCardPicResult with GsonFactory.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.IdCardPicResult;
import com.netease.util.json.GsonFactory;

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
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		Gson gson = GsonFactory.create();
		IdCardPicResult result = gson.fromJson(response, IdCardPicResult.class);
		// The parsed value goes straight to deliverSuccess; this method has no null branch and
		// never calls onDataParseError.
		deliverSuccess(result);
	}

	@Override
	public void addParams(RequestParams params) {
		// All three values are put without any check.
		params.put("addressId", addressId);
		params.put("name", name);
		params.put("idNum", idNum);
	}
}
