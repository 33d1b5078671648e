/*
 * Sku row inside a CartShopItemVO. The shop's helpers compare selected against 0 and 1, and
 * buyCount against 0, to decide selection.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;

public class CartSkuItemVO {

    public String skuId;
    public String skuSizeDesc;
    public BigDecimal price;

    public String prdtId;
    public String prdtName;
    public String prdtImage;
    public String prdtTag;

    public int buyCount;
    public int remainCount;
    public int status;//判断库存是否充足

    public int selected; //购物车中是否被选中

}
