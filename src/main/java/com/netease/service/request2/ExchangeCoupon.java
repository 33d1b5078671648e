/*
 * Redeems a coupon code with the exchangeCoupon action and delivers the CouponVO taken from the
 * "coupon" member of the response. A missing or JSON-null member makes Gson return null, which
 * goes to onDataParseError. Otherwise the coupon object goes to the callback.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.CouponVO;
import com.netease.util.json.GsonFactory;

public class ExchangeCoupon extends BaseVstoreRequest {

	private final String action = "exchangeCoupon";
	private String code;
	

	public ExchangeCoupon(RequestCallback callback, String code) {
		super(callback);
		this.code = code;
	}

	@Override
	protected String getApiName() {
		return action;
	}

	@Override
	protected void parseResponse(com.google.gson.JsonElement responseData) {
		CouponVO couponVO = GsonFactory.create().fromJson(responseData.getAsJsonObject().get("coupon"), CouponVO.class);
		if (couponVO == null) {
			onDataParseError();
		} else {
			deliverSuccess(couponVO);
		}
	}

	/** {@inheritDoc}. */
	@Override
	public void addParams(RequestParams params) {
		params.put("code", code);
	}
}
