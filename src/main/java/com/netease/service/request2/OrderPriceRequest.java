/*
 * Asks the server to price an order from the chosen options: gift money, express type, address,
 * coupon, selected SKUs and direct-buy data. The constructor only stores these values; addParams
 * turns them into request parameters when the request is built. The reply's "orderToCommit" member
 * is deserialized with GsonFactory's Gson into an OrderToCommitVO and delivered, or a parse error
 * is reported.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.service.request.base.RequestParams;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.StringUtils;
import com.netease.util.json.GsonFactory;

import java.util.List;

public class OrderPriceRequest extends BaseVstoreRequest {

    private int useGiftMoney;
    private String hash;
    private int expressType;
    private String addressId;
    private String couponId;
    private int isDirectBuy;
    private List<String> selectedSkuIds;
    private String directBuyKey;
    
    private final String requestName = "getOrderPrice";
    
    /**
     * The argument order differs from the field order: hash comes first after the callback and
     * isDirectBuy last; userGiftMoney fills useGiftMoney.
     */
    public OrderPriceRequest(RequestCallback callback,String hash, int userGiftMoney, int expressType, String addressId, String couponId, List<String> selectedSkuIds, String directBuyKey, int isDirectBuy) {
        super(callback);
        
        this.hash = hash;
        this.useGiftMoney = userGiftMoney;
        this.expressType = expressType;
        this.addressId = addressId;
        this.couponId = couponId;
        this.selectedSkuIds = selectedSkuIds;
        this.directBuyKey = directBuyKey;
        this.isDirectBuy = isDirectBuy;
    }

    @Override
    protected String getApiName() {
        return requestName;
    }

    @Override
    protected void parseResponse(JsonElement jsonResult) {
        Gson gson = GsonFactory.create();
        // An absent "orderToCommit" member makes Gson return null, which is reported through
        // onDataParseError.
        JsonElement orderToCommit = jsonResult.getAsJsonObject().get("orderToCommit");
        OrderToCommitVO orderToCommitVO = gson.fromJson(orderToCommit, OrderToCommitVO.class);
        
        if (orderToCommitVO != null) {
            deliverSuccess(orderToCommitVO);
        } else {
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {
        
        params.put("hash", hash);
        // Integer options are sent as decimal text, for example 1 as "1".
        params.put("useGiftMoney", String.valueOf(useGiftMoney));
        params.put("expressType", String.valueOf(expressType));
        params.put("addressId", String.valueOf(addressId));
        params.put("couponId", couponId);
        params.put("isDirecyBuy", String.valueOf(isDirectBuy));

        if (selectedSkuIds != null) {
            // Sent only when a list is given; for example ["12","34","56"] becomes "12_34_56".
            params.put("selectedSkuIds", StringUtils.join(selectedSkuIds, "_"));
        }
        // Left out entirely when null, unlike the fields above, which are always put.
        if (directBuyKey != null) {
            params.put("directBuyKey", directBuyKey);
        }
    }
}
