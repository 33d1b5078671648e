package com.netease.vstore.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * ViewPager inside a pull-to-refresh frame: once a touch moves more sideways than down, the frame
 * leaves the rest of it to the pager, so a swipe is not read as a pull.
 */
public class CustomViewPager extends ViewPager {

    private PtrFrameLayout ptrParent;
    private float downX;
    private float downY;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrParent(PtrFrameLayout ptrParent) {
        this.ptrParent = ptrParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ptrParent != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (action == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                ptrParent.setDisallowInterceptTouch(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                ptrParent.setDisallowInterceptTouch(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
