package com.netease.vstore.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are stretched by a factor, so pager page turns run slower.
 */
public class DurationScroller extends Scroller {
    private double durationFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationFactor(double factor) {
        durationFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
    }
}
