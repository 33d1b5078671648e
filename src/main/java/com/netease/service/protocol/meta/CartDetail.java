/*
 * Holds cart info, cart PO groups, the returned CartDetailVO, invalid skus, computed BigDecimal
 * price totals and platform info strings.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;

public class CartDetail {

    public CartInfo cartInfo;
    public CartPO[] cartPOList;
    public CartDetailVO cartDetail; //返回的购物车数据
    public SkuVO[] invalidList;//无产品id  全都置灰

    //计算数据
    public BigDecimal discountPrice;
    public BigDecimal poTotalPrice;
    public BigDecimal carriageFee;
    public BigDecimal originTotalPrice;
    public String[] platformInfo;

}
