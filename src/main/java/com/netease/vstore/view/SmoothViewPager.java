/*
 * ViewPager whose page-change scroller is swapped, through reflection on its private mScroller
 * field, for a DurationScroller. The new scroller keeps ViewPager's own static interpolator and
 * starts with a duration factor of 2.8, which setScrollDurationFactor can change later.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class SmoothViewPager extends ViewPager {
    private DurationScroller scroller;

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public SmoothViewPager(Context context) {
        super(context);
        initScroller();
    }

    private void initScroller() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) sInterpolator.get(null));
            scroller.setDurationFactor(2.8);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (scroller != null) {
            scroller.setDurationFactor(scrollFactor);
        }
    }


}
