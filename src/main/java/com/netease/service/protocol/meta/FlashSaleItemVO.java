/*
 * Flash-sale item whose countdown is recomputed on each tickDown, from endTime in milliseconds
 * against the current wall-clock time.
 */
package com.netease.service.protocol.meta;

public class FlashSaleItemVO extends CountDownBaseVO {

    public String id;
    public String icon;
    public String linkUrl;
    public int status; //  0 预热    1 开始   2 结束
    public long endTime;

    public String name;

    public String originPrice;
    public String payPrice;
    public String discount;

    public long countDownTime;

    @Override
    public boolean tickDown() {
        // Returns true once endTime is reached and then leaves day, hour, minu and seco as they
        // were. Otherwise it refreshes those fields and returns false.
        countDownTime = endTime - System.currentTimeMillis();
        if (countDownTime <= 0) {
            return true;
        } else {
            decomposeTime(countDownTime);
            return false;
        }
    }
}
