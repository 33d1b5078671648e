/*
 * Fetches the discover list without parameters and delivers it as a DiscoverItemVO array.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.DiscoverItemVO;

public class DiscoverRequest extends BaseVstoreRequest {

  private final String apiName = "getDiscover";

  public DiscoverRequest(RequestCallback callback) {
    super(callback);
  }

  @Override
  protected String getApiName() {
    return apiName;
  }

  @Override
  protected void parseResponse(JsonElement jsonResponse) {
    Gson gson = new Gson();

    // A missing "list" member gives null, so fromJson returns null and a parse error follows. A
    // member that is not an array makes getAsJsonArray throw ClassCastException.
    DiscoverItemVO[] items = gson.fromJson(jsonResponse.getAsJsonObject().getAsJsonArray("list"), DiscoverItemVO[].class);
    if (items != null) {
      deliverSuccess(items);
    } else {
      onDataParseError();
    }
  }

  /**
   * This request sends no parameters.
   */
  @Override
  public void addParams(RequestParams params) {

  }
}
