package com.netease.service.request2;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.net.http.RequestParams;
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
  protected void parseResponse(x jsonResponse) {
    k gson = new k();

    DiscoverItemVO[] items = gson.a(jsonResponse.k().b("list"), DiscoverItemVO[].class);
    if (items != null) {
      deliverResult(items);
    } else {
      onDataParseError();
    }
  }

  @Override
  public void addParameters(RequestParams params) {

  }
}
