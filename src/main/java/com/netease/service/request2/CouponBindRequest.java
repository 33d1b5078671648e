/*
 * Binds a coupon code through the "bindCoupon" API. The constructor stores the code, the chosen
 * SKU ids, the direct-buy key and the direct-buy flag. addParams turns them into request
 * parameters, and parseResponse maps the reply's "coupon" object to a CouponVO.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.CouponVO;
import com.netease.util.helper.StringUtils;

import java.util.List;

/**
 * 绑定优惠劵
 */
public class CouponBindRequest extends BaseVstoreRequest {
    private final String apiName = "bindCoupon";
    private String couponCode;
    private List<String> selectedSkuIds;
    private String directBuyKey;
    private int isDirectBuy;

    public CouponBindRequest(RequestCallback callback, String couponCode, List<String>
            selectedSkuIds, String directBuyKey, int isDirectBuy) {
        super(callback);
        this.couponCode = couponCode;
        this.selectedSkuIds = selectedSkuIds;
        this.directBuyKey = directBuyKey;
        this.isDirectBuy = isDirectBuy;
    }

    @Override
    protected String getApiName() {
        return "bindCoupon";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        Gson sGson = new Gson();
        // Only the "coupon" member is read. If it is absent, get returns null and Gson yields
        // null, so the error branch runs.
        CouponVO vo = sGson.fromJson(response.getAsJsonObject().get("coupon"), CouponVO.class);
        if (null != vo) {
            deliverSuccess(vo);
        } else {
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {
        params.put("couponCode", couponCode);
        // The direct-buy flag is always sent as a decimal string. The SKU list and directBuyKey
        // are sent only when they are non-null.
        params.put("isDirectBuy", String.valueOf(isDirectBuy));
        if (null != selectedSkuIds) {
            // The SKU ids are joined into one value with StringUtils.join, using "_" as the
            // separator.
            params.put("selectedSkuIds", StringUtils.join(selectedSkuIds, "_"));
        }
        if (null != directBuyKey) {
            params.put("directBuyKey", directBuyKey);
        }
    }

}
