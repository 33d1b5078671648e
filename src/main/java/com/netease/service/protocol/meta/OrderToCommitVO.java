/*
 * Order confirmation data: address, pay channels, items grouped by shop, coupons, BigDecimal price
 * parts, purchase key, price hash, verify flag, global-order fields, and the older price,
 * fake-order and countdown fields.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;

public class OrderToCommitVO {
    public AddressVO address;
    public int[] payChannel;
    public OrderCommitShopItemVO[] prdtList;

    public KeyPair[] coupon;
    public BigDecimal originPrice;
    public BigDecimal actionReduce;
    public BigDecimal couponReduce;
    public BigDecimal carriageFee;
    public BigDecimal giftMoneyTotal; //所有海淘红包的总价
    public BigDecimal finalPrice;
    public BigDecimal giftCanUse;
    public BigDecimal tax;

    public String directBuyKey;
    public String hash; //用户后续使用时提供的价格hash
    /**
     * Gson builds this class through its default constructor, so when parsed data leaves out
     * needVerify the field stays 1.
     */
    public int needVerify = 1; //这单是否需要用户上传身份证

    public BigDecimal giftUsed; //以下是海淘相关的字段
    public String tagDesc;

    public OrderPriceVO orderPrice; //旧版填写订单页的价格、分组和下单倒计时
    public OrderFakeVO[] orderFakeVOList;
    public long countDownTime;
    public long endTime;
}
