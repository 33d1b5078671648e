/*
 * Fetches gift money entries with a given status, optionally continuing from fromId. It parses
 * with the Gson from GsonFactory and delivers GiftMoneyVOList, or a parse error when parsing
 * yields null.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.GiftMoneyVOList;
import com.netease.util.json.GsonFactory;

public class GiftMoneyListRequest extends BaseVstoreRequest {

    private final String apiName = "getGiftMoneyList";

  private String fromId;
    private int status;

    public GiftMoneyListRequest(final RequestCallback callback,
                                final String fromId, final int status , final String ... cacheKey) {
      super(callback);

      this.fromId = fromId;
      this.status = status;
        // Only the first optional cache key is used; extras are ignored.
        if(null != cacheKey && cacheKey.length > 0){
            this.cacheKey = cacheKey[0];
        }
    }

  @Override
  protected String getApiName() {
    return apiName;
  }

  @Override
  protected void parseResponse(JsonElement jsonResponse) {
    Gson gson = GsonFactory.create();


    GiftMoneyVOList giftMoneyVOList = gson.fromJson(jsonResponse, GiftMoneyVOList.class);
    if (giftMoneyVOList != null) {
      deliverSuccess(giftMoneyVOList);
    } else {
      onDataParseError();
    }
  }

  @Override
  public void addParams(RequestParams params) {
    // A null or empty fromId leaves the key out.
    if (!TextUtils.isEmpty(fromId)) {
      params.put("fromId", fromId);
    }
    // Status is always sent, so 1 goes out as "1".
    params.put("status", String.valueOf(status));
  }
}
