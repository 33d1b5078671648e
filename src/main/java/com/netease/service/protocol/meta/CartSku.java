/*
 * Holds one cart sku's validity status, count and invalid reason, plus product display fields and
 * a double price.
 */
package com.netease.service.protocol.meta;

public class CartSku {
    public int validStatus; //购物车单项的购买状态  0 失效  1有效
    public int count;
    public String invalidDesc; //失效的理由

    //Sku内容
    public String skuId;
    public String prdtName;
    public String prdtImage;
    public String skuDesc;
    public double poPrice;
}
