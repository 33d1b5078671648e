package com.netease.service.request2;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.network.params.RequestParams;
import com.netease.service.protocol.meta.CommentVO;

/**
 * Posts a comment: "id" carries commentId and "content" the text; the mapped CommentVO goes to the
 * callback.
 */
public class CommentRequest extends BaseVstoreRequest {

	private String commentId;
	private String content;

	public CommentRequest(RequestCallback callback, String commentId, String content) {
		super(callback);
		this.commentId = commentId;
		this.content = content;
	}

	
	/**
	 * HTTP method code 1, shared with PostOrderRequest, UpdateAddressRequest and
	 * UploadIdCardPicRequest.
	 */
	@Override
	public int getHttpMethod() {
		return 1;
	}


	@Override
	protected String getPath() {
		return "comment";
	}

	@Override
	protected void parseResponse(x response) {
		k gson = new k();
		CommentVO comment = gson.a(response, CommentVO.class);
		if (comment != null) {
			onJsonResponse(comment);
		} else {
			onDataParseError();
		}
	}

	@Override
	public void addParams(RequestParams params) {
		params.b("id", String.valueOf(commentId));
		params.b("content", content);
	}
}
