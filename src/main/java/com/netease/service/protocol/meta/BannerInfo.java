package com.netease.service.protocol.meta;

/**
 * Groups banner images with task fields and banner title and URL strings.
 */
public class BannerInfo {
    public BannerImage[] imageBanners;
    public int task;
    public String taskIcon;
    public String taskName;
    public String bannerURL;
    public String bannerTitle;
}
