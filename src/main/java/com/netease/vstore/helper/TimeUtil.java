/*
 * Converts between durations and epoch-millisecond times; remainingTime turns negative once the
 * given time has passed.
 */
package com.netease.vstore.helper;

public class TimeUtil {
    public static long futureTime(long past) {
        long now = System.currentTimeMillis();
        return now + past;
    }
    
    public static long remainingTime(long future) {
        long now = System.currentTimeMillis();
        return future - now;
    }
}
