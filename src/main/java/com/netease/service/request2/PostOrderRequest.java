/*
 * Submits an order to postOrder from the checkout choices passed to the constructor. The
 * "orderCommit" member of the reply is read into an OrderCommit for the callback. Numeric choices
 * always go out as decimal strings. The coupon, direct-buy key, invoice title and SKU list are
 * sent only when present.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.util.helper.StringUtils;

import java.util.List;

public class PostOrderRequest extends BaseVstoreRequest {

	private final String path = "postOrder";
	private String hash;
	private String addressId;
	private int useGiftMoney;
	private String couponId;
	private int payChannel;
	private int invoiceType;
	private String invoiceTitle;
	private List<String> selectedSkuIds;
	private String directBuyKey;
	private int isDirectBuy;

	public PostOrderRequest(RequestCallback callback, String hash,
			String addressId, int useGiftMoney, String couponId, int payChannel,
			int invoiceType, String invoiceTitle,
			List<String> selectedSkuIds, String directBuyKey, int isDirectBuy) {
		super(callback);
		this.hash = hash;
		this.addressId = addressId;
		this.useGiftMoney = useGiftMoney;
		this.couponId = couponId;
		this.payChannel = payChannel;
		this.invoiceType = invoiceType;
		this.invoiceTitle = invoiceTitle;
		this.selectedSkuIds = selectedSkuIds;
		this.directBuyKey = directBuyKey;
		this.isDirectBuy = isDirectBuy;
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
		// The reply must be a JSON object; a missing "orderCommit" member gives null, which Gson
		// maps to a null result and the else branch reports.
		JsonElement orderCommitObject = response.getAsJsonObject().get("orderCommit");
		Gson gson = new Gson();
		OrderCommit result = gson.fromJson(orderCommitObject, OrderCommit.class);
		if (result != null) {
			deliverSuccess(result);
		} else {
			onDataParseError();
		}
	}

	@Override
	public void addParams(RequestParams params) {
		params.put("hash", hash);
		params.put("addressId", addressId);
		params.put("useGiftMoney", String.valueOf(useGiftMoney));
		params.put("payChannel", String.valueOf(payChannel));
		params.put("invoiceType", String.valueOf(invoiceType));
		params.put("isDirectBuy", String.valueOf(isDirectBuy));
		// Null or empty strings are left out rather than sent blank.
		if (!TextUtils.isEmpty(couponId)) {
			params.put("couponId", couponId);
		}
		if (!TextUtils.isEmpty(directBuyKey)) {
			params.put("directBuyKey", directBuyKey);
		}
		if (!TextUtils.isEmpty(invoiceTitle)) {
			params.put("invoiceTitle", invoiceTitle);
		}
		if (selectedSkuIds != null) {
			// SKU ids are joined with underscores, so ["101", "102"] becomes "101_102"; a null
			// list leaves the field out.
			params.put("selectedSkuIds", StringUtils.join(selectedSkuIds, "_"));
		}
	}
}
