/*
 * Holds an order name, a double carriage fee and an array of SkuVO.
 */
package com.netease.service.protocol.meta;

/**
 * 给外部返回的订单数据结构
 */
public class OrderFakeVO {
    public String orderName;
    public double carriageFee; //运费
    public SkuVO[] skuVOList;
}
