/*
 * ScrollView for a product detail page that decides, for each touch event, whether to take the
 * gesture from an inner VerticalViewPager2. Its gesture listener sets direction flags from the
 * vertical drag. onInterceptTouchEvent clears the flags, feeds the event to the detector and
 * intercepts only in two cases: the pager is on its first page and the finger moves down, or it is
 * on its last page and the finger moves up. The inner view is cached from the first child before
 * drawing.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class PrdDetailScrollView extends ScrollView {

    private boolean scrollingUp = false;
    private boolean scrollingDown = false;

    private GestureDetector gestureDetector;

    View innerView;

    public PrdDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFadingEdgeLength(0);

        gestureDetector = new GestureDetector(new GestureListener());

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Caches the first child on each pre-draw pass; returning false while there is no
                // child cancels that draw pass.
                if (PrdDetailScrollView.this.getChildCount() > 0) {
                    innerView = PrdDetailScrollView.this.getChildAt(0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The flags are cleared for every event, so only the scroll reported while handling this
        // event can trigger interception.
        scrollingUp = scrollingDown = false;
        gestureDetector.onTouchEvent(event);

        if (innerView instanceof VerticalViewPager2) {
            VerticalViewPager2 viewPager = (VerticalViewPager2) innerView;
            android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();

            int current = viewPager.getCurrentItem();
            // Example: with an adapter of 3 pages, current 2 satisfies 2 + 1 == 3, so an upward
            // drag there is intercepted.
            if (scrollingDown && current == 0) { //First page. Scrolling down
                return true;
            } else if (scrollingUp && (current + 1 == adapter.getCount())) { //Last page. Scrolling up
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every event that reaches it without calling ScrollView's handler, so dragging
        // does not scroll this view itself.
        return true;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            // Only drags at least as vertical as horizontal change the flags. The 10 px threshold
            // is measured from the down event e1: moving up from y 500 to y 480 gives 20 and sets
            // scrollingUp.
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                if (e1.getY() - e2.getY() > 10) {
                    scrollingUp = true;
                    scrollingDown = false;
                } else if (e2.getY() - e1.getY() > 10) {
                    scrollingUp = false;
                    scrollingDown = true;
                } else {
                    scrollingUp = scrollingDown = false;
                }
            }


            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
