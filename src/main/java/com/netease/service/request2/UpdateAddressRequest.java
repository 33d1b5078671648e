/*
 * Saves address changes through updateAddress. The type and addressId are always sent, and for
 * every type except 3 the full address fields follow. The reply's "address" member is parsed back
 * into an AddressVO for the callback.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.AddressVO;
import com.netease.util.json.GsonFactory;

public class UpdateAddressRequest extends BaseVstoreRequest {

	private final String path = "updateAddress";
	private AddressVO address;
	private int type;
	
	public UpdateAddressRequest(RequestCallback callback, AddressVO address, int type) {
		super(callback);
		this.address = address;
		this.type = type;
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
		// A reply without an "address" member gives null from Gson and is reported as a parse
		// error.
		JsonElement addressObject = response.getAsJsonObject().get("address");
		Gson gson = GsonFactory.create();
		AddressVO result = gson.fromJson(addressObject, AddressVO.class);
		if (result != null) {
			deliverSuccess(result);
		} else {
			onDataParseError();
		}
	}

	@Override
	public void addParams(RequestParams params) {
		params.put("type", String.valueOf(type));	
		// address must not be null, because its id is read before the type check.
		params.put("addressId", address.addressId);
		if (type == 3) {
			// Type 3 sends only the type and addressId.
			return;
		}
		params.put("zipcode", address.zipcode);
		params.put("provinceId", String.valueOf(address.provinceId));
		params.put("cityId", String.valueOf(address.cityId));
		params.put("districtId", String.valueOf(address.districtId));
		params.put("streetId", String.valueOf(address.streetId));
		params.put("name", address.name);
		// The server's "address" field takes addressSuffix.
		params.put("address", address.addressSuffix);
		params.put("isDefault", String.valueOf(address.isDefault));
		params.put("idNum", address.idNum);
		// Only phone and tel are checked for emptiness; the fields above are put without any such
		// check.
		if (!TextUtils.isEmpty(address.phone)) {
			params.put("phone", address.phone);
		}
		if (!TextUtils.isEmpty(address.tel)) {
			params.put("tel", address.tel);
		}
	}
}
