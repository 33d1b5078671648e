package com.netease.service.protocol.meta;

import java.util.List;

/**
 * 每一项的购物车内数据
 */
public class CartDetailVO {

    public CartInfo cartInfo;
    public List<CartPayItemVO> payList;

}
