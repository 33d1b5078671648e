package com.netease.vstore.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VerticalViewPager2 pager;
    final int scrollThreshold;

    ScrollGestureListener(VerticalViewPager2 pager, int scrollThreshold) {
        this.pager = pager;
        this.scrollThreshold = scrollThreshold;
    }

    // On the last page, sums the vertical drag and fires the load listener once past the threshold.
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Counts only when an adapter exists and the current item is its last page.
        if (!(this.pager.getAdapter() == null || this.pager.getAdapter().getCount() - 1 != this.pager.getCurrentItem())) {
            // An upward drag gives a positive distanceY and grows the sum. A downward drag shrinks
            // it.
            this.pager.accumulatedScroll = (int) (((float) this.pager.accumulatedScroll) + distanceY);
            // loadPending is cleared before the callback, so one crossing fires at most once until
            // loadPending is set true again.
            if (this.pager.loadPending && this.pager.accumulatedScroll > this.scrollThreshold) {
                this.pager.loadPending = false;
                if (this.pager.loadListener != null) {
                    this.pager.loadListener.onLoadMore();
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
