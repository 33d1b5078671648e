package com.netease.service.request2;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.net.http.RequestParams;
import com.netease.service.protocol.meta.CartInfo;
import com.netease.vstore.helper.CartManager;

public class AddCartRequest extends BaseVstoreRequest {
  private final String apiName = "addCart";

    private String cartItemId;
    private String count;
    public AddCartRequest(RequestCallback callback, String cartItemId,
                          String count) {
      super(callback);
      this.cartItemId = cartItemId;
      this.count = count;
    }

  @Override
  protected String getApiName() {
    return apiName;
  }

  @Override
  protected void parseResponse(x jsonResponse) {
    x element = jsonResponse.k().a("cartInfo");
    CartInfo cartInfo = new k().a(element, CartInfo.class);
    if (cartInfo != null) {
      CartManager.getInstance().setCartInfo(cartInfo);
      deliverResult(cartInfo);
    } else {
      onDataParseError();
    }
  }

  @Override
  public void addParameters(RequestParams params) {
    params.put("", cartItemId);
    params.put("count", count);
  }
}
