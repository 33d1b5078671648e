package com.netease.service.protocol.meta;

/**
 * Minimal brand record holding only an id, a name and a logo image string.
 */
public class BrandSimpleVO {
    public String brandId;
    public String brandName;
    public String logoImage;

}
