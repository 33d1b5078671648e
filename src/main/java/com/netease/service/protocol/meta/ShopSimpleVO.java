package com.netease.service.protocol.meta;

public class ShopSimpleVO {
    public String id;
    public String name;
    public String avatar;
    public int status; // ShopVO.NORMAL when the shop is open
    public long fansCount;
    public int prdtCount; //热销商品数量
}
