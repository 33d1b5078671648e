/*
 * Bundles express options, an order price and the allowed pay channel codes.
 */
package com.netease.service.protocol.meta;

public class OrderPriceResult {
    public KeyPair[] expressChannel; //目前支持的快递列表
    public OrderPriceVO orderPrice; //订单价格
    public int[] payChannel; //当前快递可以使用的支付渠道列表
}
