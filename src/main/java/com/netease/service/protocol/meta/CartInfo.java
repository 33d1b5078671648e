package com.netease.service.protocol.meta;

/**
 * Holds the cart product count, hash, countdown and end times, and a nested CartDetail.
 */
public class CartInfo {
    public int prdtCount; //信息
    public String cartHash; //购物车的hash值，用于确认购物车是否已经被修改
    public long countdownTime; //购物车剩余保留时间(毫秒)
    public long endTime; //购物车保留截止时间(毫秒)
    public CartDetail cartDetail; //刷新后的价格数据
}
