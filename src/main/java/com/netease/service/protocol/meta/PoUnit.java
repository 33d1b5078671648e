/*
 * Po unit extending UnitBase, with brand, banner, discount, status, link and timing fields;
 * decomposeTime fills day, hour, minu and seco.
 */
package com.netease.service.protocol.meta;

public class PoUnit extends UnitBase {
    public String poId;
    public String poName;
    public String brandName;
    public String brandLogoUrl;
    public String poBannerImage;
    public String discountDesc;
    public long endTime;
    public int poStatus;
    public String linkUrl;
    public long countDownTime;

    public int day;
    public int hour;
    public int minu;
    public int seco;

    /**
     * Takes each unit by whole division and passes the remainder down to the next unit. For
     * example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second; any milliseconds under a
     * full second are dropped.
     */
    public void decomposeTime(long remain) {
        final long E_DAY_TIME = 24 * 60 * 60 * 1000;
        final long E_HOUR_TIME = 60 * 60 * 1000;
        final long E_MIN_TIME = 60 * 1000;
        final long E_SECO_TIME = 1000;
        day = (int)(remain / E_DAY_TIME);
        long hourTime = remain % E_DAY_TIME; // "% E_DAY_TIME" 去掉day以后的值
        hour = (int)(hourTime / E_HOUR_TIME);
        long minuTime = hourTime % E_HOUR_TIME; // "% E_HOUR_TIME" 去掉hour以后的值
        minu = (int)(minuTime / E_MIN_TIME);
        long secoTime = minuTime % E_MIN_TIME; // "% E_MIN_TIME" 去掉minu以后的值
        seco = (int)(secoTime / E_SECO_TIME);
    }
}
