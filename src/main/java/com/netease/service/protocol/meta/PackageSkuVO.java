/*
 * One SKU line, with product and SKU ids, name, image, a BigDecimal price and a count.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;

//确认订单页的订单信息
public class PackageSkuVO {
    public String prdtId;
    public String skuId;
    public String name;
    public String image;
    public BigDecimal price;
    public int count;
    public String desc; //sku尺寸或颜色之类的
}
