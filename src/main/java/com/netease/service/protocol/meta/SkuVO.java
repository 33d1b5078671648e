/*
 * One SKU with its size, image, name, pay price, count and flags.
 */
package com.netease.service.protocol.meta;

public class SkuVO {
    public String skuId;
    public String skuSizeDesc;
    public String skuImageUrl;
    public String prdtName;
    public double payPrice;
    public int count;
    public int validStatus;
    public int isFreeTax;
}
