package com.netease.service.protocol.meta;

public class BannerImage {
    public String imageUrl;
    public String desc;
    public int type; // 1 跳转; 0否
    public long id; // 专题id
    public String linkUrl; // 跳转地址
}
