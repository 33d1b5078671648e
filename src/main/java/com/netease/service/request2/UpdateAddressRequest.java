package com.netease.service.request2;

import android.text.TextUtils;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.network.params.RequestParams;
import com.netease.service.protocol.meta.AddressVO;
import com.netease.util.json.GsonFactory;

public class UpdateAddressRequest extends BaseVstoreRequest {

	private final String path = "updateAddress";
	/**
	 * Must be non-null; addParams reads it for every type.
	 */
	private AddressVO address;
	private int type;
	
	public UpdateAddressRequest(RequestCallback callback, AddressVO address, int type) {
		super(callback);
		this.address = address;
		this.type = type;
	}
	
	@Override
	public int getHttpMethod() {
		return 1;
	}

	@Override
	protected String getPath() {
		return path;
	}

	@Override
	protected void parseResponse(x response) {
		// Only the "address" part of the response is mapped.
		x addressObject = response.k().a("address");
		k gson = GsonFactory.create();
		AddressVO result = gson.a(addressObject, AddressVO.class);
		if (result != null) {
			onJsonResponse(result);
		} else {
			onDataParseError();
		}
	}

	@Override
	public void addParams(RequestParams params) {
		params.b("type", String.valueOf(type));	
		params.b("addressId", address.addressId);
		// Type 3 sends only type and addressId; every other type sends the full address.
		if (type == 3) {
			return;
		}
		params.b("zipcode", address.zipcode);
		params.b("provinceId", String.valueOf(address.provinceId));
		params.b("cityId", String.valueOf(address.cityId));
		params.b("districtId", String.valueOf(address.districtId));
		params.b("streetId", String.valueOf(address.streetId));
		params.b("name", address.name);
		// "address" carries addressSuffix, not the whole address.
		params.b("address", address.addressSuffix);
		params.b("isDefault", String.valueOf(address.isDefault));
		params.b("idNum", address.idNum);
		// phone and tel go out only when non-empty; the other fields are always sent.
		if (!TextUtils.isEmpty(address.phone)) {
			params.b("phone", address.phone);
		}
		if (!TextUtils.isEmpty(address.tel)) {
			params.b("tel", address.tel);
		}
	}
}
