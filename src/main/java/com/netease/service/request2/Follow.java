/*
 * Follows or unfollows a target by id through the follow action, sending the integer followAction
 * as the "action" parameter. The response goes through FollowResult.fromJson. Only a non-null
 * result that carries a follow member is delivered; anything else is a parse error.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.FollowResult;

public class Follow extends BaseVstoreRequest {

	private final String action = "follow";
	private String id;
	private int followAction;

	public Follow(RequestCallback callback, String id, int followAction) {
		super(callback);
		this.id = id;
		this.followAction = followAction;
	}

	@Override
	protected String getApiName() {
		return action;
	}

	@Override
	protected void parseResponse(com.google.gson.JsonElement responseData) {
		FollowResult followResult = FollowResult.fromJson(responseData);
		// followResult is checked first so that reading its follow member cannot fail on a null
		// result.
		if (followResult != null && followResult.follow != null) {
			deliverSuccess(followResult.follow);
		} else {
			onDataParseError();
		}
	}

	/** {@inheritDoc}. */
	@Override
	public void addParams(RequestParams params) {
		params.put("id", id);
		params.put("action", String.valueOf(followAction));
	}
}
