package com.netease.service.protocol.meta;

public class CartInfo {
    public int prdtCount; //信息
    public String cartHash; //购物车的hash值，用于确认购物车是否已经被修改
}
