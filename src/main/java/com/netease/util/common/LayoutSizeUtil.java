/*
 * Computes item width and height in pixels for rows of equal items and returns them as {width,
 * height}. The width splits the available width after paddings, dividing by w_h_ratio, which acts
 * as the number of items across. The height is the width divided by requiredDensity. Both results
 * are truncated to int.
 */
package com.netease.util.common;

import android.content.Context;

import com.netease.util.helper.DisplayUtils;

public class LayoutSizeUtil {
    public static int[] computeSizesFromScreenWidth(double w_h_ratio,
                                                    int padding,
                                                    double requiredDensity, Context context) {
        // A zero divisor is replaced by 1, so the height then equals the width.
        requiredDensity = requiredDensity == 0 ? 1 : requiredDensity;
        //item 宽 w = (屏幕宽 - (w_h_ratio + 1) * padding) / w_h_ratio
        //高为 w / requiredDensity
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int[] result = new int[2];
        // Subtracts one padding per item plus one more. For example, a screen width of 1080,
        // w_h_ratio 2 and padding 20 give (1080 - 3*20) / 2 = 510. With requiredDensity 1.5 the
        // height is 340.
        final int w = (int) ((screenWidth - (1 + w_h_ratio) * padding) / (w_h_ratio));
        final int half_h = (int) (w / requiredDensity);
        result[0] = w;
        result[1] = half_h;
        return result;
    }

    public static int[] computeSizesFromWidth(double w_h_ratio,
                                              int padding,
                                              double requiredDensity, int width) {
        // Same formula as computeSizesFromScreenWidth, but for a width given in pixels by the
        // caller.
        requiredDensity = requiredDensity == 0 ? 1 : requiredDensity;
        int[] result = new int[2];
        final int w = (int) ((width - (1 + w_h_ratio) * padding) / (w_h_ratio));
        final int half_h = (int) (w / requiredDensity);
        result[0] = w;
        result[1] = half_h;
        return result;
    }

    public static int[] computeSizesWithPadding(double w_h_ratio,
                                                int lPadding,
                                                int rPadding,
                                                double requiredDensity, int width) {
        requiredDensity = requiredDensity == 0 ? 1 : requiredDensity;
        int[] result = new int[2];
        // Here both paddings are counted twice and no gap between items is subtracted. For
        // example, width 1000, lPadding 10, rPadding 15 and w_h_ratio 2 give (1000 - 20 - 30) / 2
        // = 475.
        final int w = (int) ((width - lPadding * 2 - rPadding * 2) / (w_h_ratio));
        final int half_h = (int) (w / requiredDensity);
        result[0] = w;
        result[1] = half_h;
        return result;
    }
}
