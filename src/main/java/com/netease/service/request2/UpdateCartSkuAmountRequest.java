/*
 * Changes one SKU's cart quantity through updateCartSkuAmount by an add or delete amount, sending
 * the current selection along. As in SelectCartSkuRequest, the cart details in the reply update
 * CartManager before they reach the callback.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.CartDetailResult;
import com.netease.vstore.helper.CartManager;

public class UpdateCartSkuAmountRequest extends BaseVstoreRequest {
	
	private final String path = "updateCartSkuAmount";
	//商品Id
	private String skuId;
	//表示要增加的商品数量
	private String addAmount;
	//表示要减少的商品数量
	private String delAmount;
	/**
	 * Holds the already joined selection string, taken from the constructor's selectedSkuArray
	 * argument.
	 */
	private String selectedSkuIds;
	
	public UpdateCartSkuAmountRequest(RequestCallback callback, String skuId, String add, String del, String selectedSkuArray) {
		super(callback);
		this.skuId = skuId;
		this.addAmount = add;
		this.delAmount = del;
		this.selectedSkuIds = selectedSkuArray;
	}

	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		CartDetailResult result = CartDetailResult.fromJson(response);
		// A reply without cartDetail is a parse error and leaves CartManager unchanged.
		if (result.cartDetail != null) {
			CartManager.getInstance().setCartInfo(result.cartDetail.cartInfo);
			deliverSuccess(result.cartDetail);
		} else {
			onDataParseError();
		}
	}

	@Override
	public void addParams(RequestParams params) {
		params.put("skuId", skuId);
		params.put("selectedSkuIds", selectedSkuIds);
		// Each amount is sent only when non-empty, so a request may carry add, del, both or
		// neither. String.valueOf returns the same string here.
		if (!TextUtils.isEmpty(addAmount)) {
			params.put("add", String.valueOf(addAmount));
		}
		if (!TextUtils.isEmpty(delAmount)) {
			params.put("del", String.valueOf(delAmount));
		}
	}


}
