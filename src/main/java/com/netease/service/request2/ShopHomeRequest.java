/*
 * Fetches a shop home page for a user and a shop and delivers the infoShop part of the reply. The
 * user id is left out when the logged-in account asks for its own page.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.HomeShopResult;

public class ShopHomeRequest extends BaseVstoreRequest {
	
	private final String path = "getShopHome";
	private String userId;
	private String shopId;
	/**
	 * Captured at construction; addParams checks login state through it when the parameters are
	 * built.
	 */
	private AccountManager userDb = AccountManager.getInstance();

	public ShopHomeRequest(RequestCallback callback, String userId, String shopId, String ... param) {
		super(callback);
		this.userId = userId;
		this.shopId = shopId;
		// An optional first extra argument replaces the inherited cacheKey, and any further
		// arguments are ignored.
		if (param != null && param.length > 0) {
			this.cacheKey = param[0];
		}
	}
	
	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		HomeShopResult result = HomeShopResult.fromJson(response);
		// Both a null result and a result without infoShop count as parse errors.
		if (result == null || result.infoShop == null) {
			onDataParseError();
			return;
		}
		deliverSuccess(result.infoShop);
	}

	@Override
	public void addParams(RequestParams params) {
		if (userDb.isLoggedIn()) {
			if (TextUtils.equals(userDb.getUserId(), userId)) {
				//请求自己的shop home页面时，不传id
			} else {
				params.put("id", userId);
			}
		} else {
			// Logged-out requests always carry the id.
			params.put("id", userId);
		}
		params.put("shopId", shopId);
	}
	
}
