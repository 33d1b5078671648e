/*
 * Holds cart info, payable groups, cart entries grouped by activity, and three BigDecimal price
 * totals.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;
import java.util.List;

/**
 * 每一项的购物车内数据
 */
public class CartDetailVO {

    public CartInfo cartInfo;
    public List<CartPayItemVO> payList;
    public CartGroupVO[] cartList; //按活动分组的商品
    public BigDecimal originTotalPrice;
    public BigDecimal poTotalPrice;
    public BigDecimal discountPrice;

}
