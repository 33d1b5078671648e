/*
 * Holds a UserVO, integer counters and favorite lists of products, posts and brands, plus a
 * decoration image string.
 */
package com.netease.service.protocol.meta;

public class HomePersonVO {
    public UserVO user;
    public int coupon; //优惠券
    public int couponNew;
    public int order;
    public int follow;
    public int point;
    public PrdtSummaryList favorPrdtList;
    public SingleImageItemList favorPostList;
    public BrandSimpleList favorBrandList;
    public String decorateImg;
}
