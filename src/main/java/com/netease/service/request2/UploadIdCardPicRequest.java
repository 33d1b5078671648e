/*
 * Uploads a name, an id number and up to two ID card pictures, given as file paths, to
 * uploadIdCardPic. The raw JSON reply is passed to the callback without being parsed.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;

import java.io.File;

public class UploadIdCardPicRequest extends BaseVstoreRequest {
	
	private final String path = "uploadIdCardPic";
	private String name;
	private String idNum;
	private String idCardPic1;
	private String idCardPic2;
	
	public UploadIdCardPicRequest(RequestCallback callback, String name, String idNum, String idCardPic1, String idCardPic2) {
		super(callback);
		this.name = name;
		this.idCardPic1 = idCardPic1;
		this.idCardPic2 = idCardPic2;
		this.idNum = idNum;
	}
	
	@Override
	public int getHttpMethod() {
		// Returns method code 1 in place of the base class default.
		return 1;
	}

	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		deliverSuccess(response);
	}

	@Override
	public void addParams(RequestParams params) {
		// Each field is added only when non-empty, so any subset of the four can be sent.
		if (!TextUtils.isEmpty(name)) {
			params.put("name", name);
		}
		if (!TextUtils.isEmpty(idNum)) {
			params.put("idNum", idNum);
		}
		if (!TextUtils.isEmpty(idCardPic1)) {
			// Each path becomes a File added as a file part; no check that the file exists is made
			// here.
			params.putFile("idCardPic1", new File(idCardPic1));
		}
		if (!TextUtils.isEmpty(idCardPic2)) {
			params.putFile("idCardPic2", new File(idCardPic2));
		}
	}

	
}
