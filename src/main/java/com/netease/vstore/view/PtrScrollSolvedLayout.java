/*
 * Linear layout that, once given a pull-to-refresh frame, stops that frame from intercepting
 * touches during a press or drag inside this layout. Any other action, such as up or cancel, lets
 * the frame intercept again. The frame is optional; without it, events pass through unchanged.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 解决中间嵌套 ViewPager ,布局顶部嵌套下拉刷新的滚动问题
 */
public class PtrScrollSolvedLayout extends LinearLayout {
    private PtrFrameLayout ptrFrame;

    public PtrScrollSolvedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrScrollSolvedLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 只响应部分 MotionEvent，这里我们只关注按下与移动的事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if(ptrFrame != null) {
                    ptrFrame.setDisallowInterceptTouch(true);
                }
                break;
            default:
                if(ptrFrame != null) {
                    ptrFrame.setDisallowInterceptTouch(false);
                }
                break;
        }

        // The frame's flag is updated before the event is handed to the children.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 为本条路径嵌入 父 View 层
     */
    public void setPtrParent(PtrFrameLayout mPtrFrame){
        this.ptrFrame = mPtrFrame;
    }
}
