/*
 * Fetches coupons with a given status, optionally continuing from fromId. It parses with the Gson
 * from GsonFactory and delivers CouponVOInfo, or a parse error when parsing yields null.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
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
    CouponVOInfo couponVOInfo = gson.fromJson(jsonResponse, CouponVOInfo.class);
    if (couponVOInfo != null) {
      deliverSuccess(couponVOInfo);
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
    // Status is always sent, so 0 goes out as "0".
    params.put("status", String.valueOf(status));
  }
}
