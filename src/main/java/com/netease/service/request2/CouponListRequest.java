package com.netease.service.request2;

import android.text.TextUtils;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.net.http.RequestParams;
import com.netease.service.protocol.meta.CouponVOInfo;
import com.netease.util.json.GsonFactory;

public class CouponListRequest extends BaseVstoreRequest {

  private String fromId;
    private int status;
    private final String apiName = "getCouponList";
    public CouponListRequest(final RequestCallback callback,
                             final String fromId, final int status , String... cacheKey) {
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
    CouponVOInfo couponVOInfo = gson.a(jsonResponse, CouponVOInfo.class);
    if (couponVOInfo != null) {
      deliverResult(couponVOInfo);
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
