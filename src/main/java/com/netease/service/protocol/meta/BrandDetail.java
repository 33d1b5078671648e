/*
 * Bundles one brand with its PoGroupVO groups, area list and shops.
 */
package com.netease.service.protocol.meta;

/** 品牌专场详情 **/
public class BrandDetail {
    public BrandVO brand;
    public PoGroupVO[] poGroupList;
    public AreaList[] areaList;
    public ShopVO[] shopList;
}
