/*
 * Price breakdown of an order, with every amount held as a BigDecimal so decimal values stay
 * exact. It also carries finalprice and giftCanUse, which have no notes.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;

public class OrderPriceVO {
    public BigDecimal originPrice; //商品原价合计
    public BigDecimal reducedPrice; //促销减免
    public BigDecimal carriageFee; //运费
    public BigDecimal couponPrice; //代金券总金额
    public BigDecimal giftPrice; //满赠总金额
    public BigDecimal finalprice;
    public BigDecimal hdPrice; //海淘订单时，消费税是否包含在了支付价格中,显示的内容
    public BigDecimal tax; //消费税
    public BigDecimal giftCanUse;
}
