/*
 * Adds an item to the cart by sending the item id and count. It then parses the returned cart and
 * stores it in the CartManager singleton before delivering it to the callback.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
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
  protected void parseResponse(JsonElement jsonResponse) {
    // A missing "cartInfo" member makes get return null, which Gson turns into a null CartInfo and
    // so a parse error.
    JsonElement element = jsonResponse.getAsJsonObject().get("cartInfo");
    CartInfo cartInfo = new Gson().fromJson(element, CartInfo.class);
    if (cartInfo != null) {
      CartManager.getInstance().setCartInfo(cartInfo);
      deliverSuccess(cartInfo);
    } else {
      onDataParseError();
    }
  }

  @Override
  public void addParams(RequestParams params) {
    // The cart item id is sent under the key "skuId".
    params.put("skuId", cartItemId);
    params.put("count", count);
  }
}
