/*
 * Base countdown holder that splits a millisecond duration into day, hour, minute and second
 * fields. Subclasses override tickDown to drive it.
 */
package com.netease.service.protocol.meta;

public class CountDownBaseVO {

    public int day;
    public int hour;
    public int minu;
    public int seco;

    /**
     * The base version never reports expiry and changes no field.
     */
    public boolean tickDown() {
        return false;
    }

    /**
     * Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. Leftover milliseconds below
     * 1000 are dropped.
     */
    public void decomposeTime(long countDownTime) {
        day = (int) (countDownTime / 86400000L);
        countDownTime = countDownTime % 86400000L;
        hour = (int) (countDownTime / 3600000L);
        countDownTime = countDownTime % 3600000L;
        minu = (int) (countDownTime / 60000L);
        countDownTime = countDownTime % 60000L;
        seco = (int) (countDownTime / 1000L);
    }
}
