package com.netease.service.request2;

import android.text.TextUtils;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.net.http.RequestParams;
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
        if(null != cacheKey && cacheKey.length > 0){
            customCacheKey = cacheKey[0];
        }
    }

  @Override
  protected String getApiName() {
    return apiName;
  }

  @Override
  protected void parseResponse(x jsonResponse) {
    k gson = GsonFactory.create();


    GiftMoneyVOList giftMoneyVOList = gson.a(jsonResponse, GiftMoneyVOList.class);
    if (giftMoneyVOList != null) {
      deliverResult(giftMoneyVOList);
    } else {
      onDataParseError();
    }
  }

  @Override
  public void addParameters(RequestParams params) {
    if (!TextUtils.isEmpty(fromId)) {
      params.put("fromId", fromId);
    }
    params.put("status", String.valueOf(status));
  }
}
