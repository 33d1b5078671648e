/*
 * Shop data: a UserVO, counters, an int favorite flag, a decoration image, a product page and an
 * info URL.
 */
package com.netease.service.protocol.meta;

public class HomeShopVO {
    public String shopId;
    public UserVO user;
    public String tag;
    public int fansCount;
    public int prdtCount;
    public int isFavor;
    public int prdtNew;
    public String decorateImg;
    public PrdtSummaryList prdtList;
    public String infoUrl;
}
