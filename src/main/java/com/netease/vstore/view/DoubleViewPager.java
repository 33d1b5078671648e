/*
 * Adds no behavior to CustomViewPager; it only forwards two of the constructors.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;

public class DoubleViewPager extends CustomViewPager {

    public DoubleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleViewPager(Context context) {
        super(context);
    }
}
