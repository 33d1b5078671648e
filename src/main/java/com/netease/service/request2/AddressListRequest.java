/*
 * Fetches the address list with no query parameters. It reads the "list" member of the result,
 * deserializes it as ArrayList<AddressVO> through AddressListTypeToken, and delivers the list or a
 * parse error.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.request.base.RequestParams;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.util.json.GsonFactory;

import java.lang.reflect.Type;
import java.util.List;

public class AddressListRequest extends BaseVstoreRequest {

    private final String requestName = "getAddressList";
    
    public AddressListRequest(RequestCallback callback) {
        super(callback);
    }

    @Override
    public void addParams(RequestParams params) {
      //Do nothing
    }

    @Override
    protected String getApiName() {
        return requestName;
    }

    @Override
    protected void parseResponse(JsonElement jsonResult) {
        Gson gson = GsonFactory.create();
        
        // Throws ClassCastException if the result is not a JSON object. An absent "list" makes
        // Gson return null, so onDataParseError fires.
        JsonObject result = (JsonObject)jsonResult;
        JsonElement addressJson = result.get("list");
        
        // The TypeToken subclass keeps the generic element type, so Gson builds AddressVO objects
        // instead of generic maps.
        Type type = new AddressListTypeToken(this).getType();
        List<AddressVO> addressList = gson.fromJson(addressJson, type);
        
        if (addressList != null) {
            deliverSuccess(addressList);
        } else {
            onDataParseError();
        }
    }

}
