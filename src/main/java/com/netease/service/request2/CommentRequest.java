/*
 * Sends a comment id and its text to the comment endpoint. The JSON reply becomes a CommentVO for
 * deliverSuccess, and a null parse is reported through onDataParseError.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.CommentVO;

public class CommentRequest extends BaseVstoreRequest {

	private String commentId;
	private String content;

	public CommentRequest(RequestCallback callback, String commentId, String content) {
		super(callback);
		this.commentId = commentId;
		this.content = content;
	}

	
	@Override
	public int getHttpMethod() {
		// Returns method code 1 in place of the base class default.
		return 1;
	}


	@Override
	protected String getApiName() {
		return "comment";
	}

	@Override
	protected void parseResponse(JsonElement response) {
		Gson gson = new Gson();
		CommentVO comment = gson.fromJson(response, CommentVO.class);
		if (comment != null) {
			deliverSuccess(comment);
		} else {
			onDataParseError();
		}
	}

	@Override
	public void addParams(RequestParams params) {
		// String.valueOf with a String argument accepts null and then sends the four-letter text
		// "null" instead of leaving the field out.
		params.put("id", String.valueOf(commentId));
		params.put("content", content);
	}
}
