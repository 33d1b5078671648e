/*
 * Full po record: ids and names, brand logo, start as both a string and a long, end time and
 * countdown, discount, website, promotion type, status, favorite flag and count, banner, info
 * lines, area flag, share template and new product count.
 */
package com.netease.service.protocol.meta;

public class PoVO {
    public String poId;
    public String poName;
    public String brandId;
    public String brandName;
    public String brandLogoURL;
    public String startDate;
    public long startTime;
    public long endTime;
    public long countDownTime;
    public String discountDesc;
    public String websiteURL;
    public int promotionType;
    public int poStatus;
    public int favorite;
    public int favoriteNum;
    public String poBannerImage;
    public String[] poInfo;
    public int isNotArea;
    public ShareVO shareTemplate;
    public int newProductCount;
}
