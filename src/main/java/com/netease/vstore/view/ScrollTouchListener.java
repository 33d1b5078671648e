package com.netease.vstore.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows a drag on a view that took the gesture over (PrdDetailScrollView, once its pager can
 * move no further) and reports its start, moves and, on release, its vertical distance: negative
 * for a swipe up.
 */
public class ScrollTouchListener implements View.OnTouchListener {

    public interface ScrollListener {
        void onDragStart(float offset);

        void onDragMove(float offset);

        void onSwipeUp(float distance);
    }

    private final View view;
    // the pager inside view, whose gestures this listener does not follow
    private final int innerId;
    private ScrollListener scrollListener;
    private boolean tracking;
    private float startY;

    public ScrollTouchListener(View view, int innerId) {
        this.view = view;
        this.innerId = innerId;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (scrollListener == null || v != view || v.getId() == innerId) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    tracking = true;
                    startY = event.getY();
                    scrollListener.onDragStart(0);
                } else {
                    scrollListener.onDragMove(event.getY() - startY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    scrollListener.onSwipeUp(event.getY() - startY);
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return false;
    }
}
