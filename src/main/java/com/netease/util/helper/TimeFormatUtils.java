package com.netease.util.helper;

public class TimeFormatUtils {

    /**
     * Formats a duration in milliseconds as its largest whole unit.
     *
     * @param duration duration in milliseconds
     * @return e.g. 4分
     */
    public static String formatDuration(long duration) {
        StringBuilder stringBuilder = new StringBuilder();
        // Truncates to whole seconds, then to the largest unit: 3,700,000 ms is 3700 s, shown as
        // 1小时, and 119 s shows as 1分.
        int durationSecond = (int) (duration / 1000);

        if (durationSecond < 60) {
            stringBuilder.append(durationSecond).append("秒");
        } else if (durationSecond / 60 < 60) {
            stringBuilder.append(durationSecond / 60).append("分");
        } else if (durationSecond / 3600 < 24) {
            stringBuilder.append(durationSecond / 3600).append("小时");
        } else {
            stringBuilder.append(durationSecond / (24 * 3600)).append("天");
        }

        return stringBuilder.toString();
    }

    /**
     * Formats a time span as days, hours, minutes and seconds, skipping zero parts.
     *
     * @param e time in milliseconds
     * @return formatted string
     */
    public static String formatElapsed(long e) {
        final long DAY_OF_MILLIS = 24 * 3600 * 1000;
        final long HOUR_OF_MILLIS = 3600 * 1000;
        final long MINUTE_OF_MILLIS = 60 * 1000;

        // 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1 second, giving 1天1小时1分1秒.
        // Anything under one second gives an empty string.
        long day = e / DAY_OF_MILLIS;
        long hour = (e - DAY_OF_MILLIS * day) / HOUR_OF_MILLIS;
        long minute = (e - DAY_OF_MILLIS * day - HOUR_OF_MILLIS * hour) / MINUTE_OF_MILLIS;
        long second = (e - DAY_OF_MILLIS * day - HOUR_OF_MILLIS * hour - MINUTE_OF_MILLIS * minute) / 1000;

        return (day > 0 ? day + "天" : "") +
                (hour > 0 ? hour + "小时" : "") +
                (minute > 0 ? minute + "分" : "") +
                (second > 0 ? second + "秒" : "");
    }
}
