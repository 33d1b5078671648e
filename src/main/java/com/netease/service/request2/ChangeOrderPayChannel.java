/*
 * Asks the server to move an existing order to another payment channel, sending the order id and
 * the integer channel as a string. The "orderCommit" member of the response is deserialized into
 * an OrderCommit and passed to the callback. A missing member gives null, which is reported
 * through onDataParseError.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.util.json.GsonFactory;

public class ChangeOrderPayChannel extends BaseVstoreRequest {

	private final String action = "changeOrderPayChannel";
	private String orderId;
	private int payChannel;

	public ChangeOrderPayChannel(RequestCallback callback, String orderId, int payChannel) {
		super(callback);
		this.orderId = orderId;
		this.payChannel = payChannel;
	}

	@Override
	protected String getApiName() {
		return action;
	}

	@Override
	protected void parseResponse(com.google.gson.JsonElement responseData) {
		// getAsJsonObject throws when the response is not a JSON object; the null branch below
		// covers only a missing or JSON-null member.
		OrderCommit orderCommit = GsonFactory.create().fromJson(responseData.getAsJsonObject().get("orderCommit"), OrderCommit.class);
		if (orderCommit == null) {
			onDataParseError();
		} else {
			deliverSuccess(orderCommit);
		}
	}

    /** {@inheritDoc}. */ 
    @Override
	public void addParams(RequestParams params) {
    	params.put("orderId", orderId);
    	params.put("payChannel", String.valueOf(payChannel));
	}
}
