/*
 * Groups one shop's PackageSkuVO items, by shop id and name.
 */
package com.netease.service.protocol.meta;

public class OrderCommitShopItemVO {
    public String shopId;
    public String shopName;
    public PackageSkuVO[] prdtList;
}
