/*
 * Sends the chosen SKU ids to selectCartSku. When the reply holds cart details, their cart info is
 * stored in CartManager before the details are passed to the callback.
 */
package com.netease.service.request2;

import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.CartDetailResult;
import com.netease.vstore.helper.CartManager;

public class SelectCartSkuRequest extends BaseVstoreRequest {
	
	private final String path = "selectCartSku";
	private String selectedSkuIds;
	
	public SelectCartSkuRequest(RequestCallback callback, String selectedSkuIds) {
		super(callback);
		this.selectedSkuIds = selectedSkuIds;
	}

	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		CartDetailResult result = CartDetailResult.fromJson(response);
		// Success depends only on cartDetail being present; a reply without it is reported as a
		// parse error.
		if (result.cartDetail != null) {
			CartManager.getInstance().setCartInfo(result.cartDetail.cartInfo);
			deliverSuccess(result.cartDetail);
		} else {
			onDataParseError();
		}
	}

	@Override
	public void addParams(RequestParams params) {
		// The string is sent as given; no joining is done here.
		params.put("selectedSkuIds", selectedSkuIds);
	}


}
