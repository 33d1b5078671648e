/*
 * Holds a cart PO's id, name, info strings, isValid value and skus.
 */
package com.netease.service.protocol.meta;

public class CartPO {
    public String cartPOId;
    public String cartPOName;
    public String[] cartPOInfo;
    public int isValid; //0 无效  1有效
    public SkuVO[] skulist;
}
