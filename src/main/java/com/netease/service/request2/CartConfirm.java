/*
 * Requests a cart confirmation and turns the "orderToCommit" member of the response into an
 * OrderToCommitVO for the callback. The two constructors cover two call forms: selected SKU ids
 * with a count, or a hash with selected SKU ids. addParams omits whichever of hash and count the
 * chosen constructor left at its default.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.util.json.GsonFactory;

public class CartConfirm extends BaseVstoreRequest {

	private final String action = "cartConfirm";
	private String hash;
	private String selectedSkuIds;
	private int count;

	public CartConfirm(RequestCallback callback, String selectedIds, int count) {
		super(callback);
		this.selectedSkuIds = selectedIds;
		this.count = count;
	}

	public CartConfirm(RequestCallback callback, String hash, String selectedSkuIds) {
		super(callback);
		this.hash = hash;
		this.selectedSkuIds = selectedSkuIds;
	}

	@Override
	protected String getApiName() {
		return action;
	}

	@Override
	protected void parseResponse(com.google.gson.JsonElement responseData) {
		OrderToCommitVO orderToCommit = null;
		// A missing or JSON-null "orderToCommit" member makes Gson return null, which goes to
		// onDataParseError instead of success.
		orderToCommit = GsonFactory.create().fromJson(responseData.getAsJsonObject().get("orderToCommit"), OrderToCommitVO.class);
		if (orderToCommit != null) {
			deliverSuccess(orderToCommit);
		} else {
			onDataParseError();
		}
	}

	/** {@inheritDoc}. */
	@Override
	public void addParams(RequestParams params) {
		if (hash != null) {
			params.put("hash", hash);
		}
		// A count of 0 is read as "not given", so count=0 can never be sent explicitly.
		if (count != 0) {
			params.put("count", String.valueOf(count));
		}
		params.put("selectedSkuIds", selectedSkuIds);
	}
}
