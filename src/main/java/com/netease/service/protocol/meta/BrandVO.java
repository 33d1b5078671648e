package com.netease.service.protocol.meta;

/**
 * Full brand record with id, name, images, description, favorite state and counts. The begin value
 * is a string, while createTime is a long.
 */
public class BrandVO {
    public String brandId;
    public String brandName;
    public String logoImage;
    public String begin;
    public int isFavorite;
    public String brandDesc;
    public String descImage;
    public int activePOCount;
    public long createTime;
    public int favoriteNum;
}
