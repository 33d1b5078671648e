/*
 * When run, sets the pager's scroll state to 0 and then completes its scroll.
 */
package com.netease.vstore.view;

class ScrollSettleRunnable implements Runnable {
    final VerticalViewPager2 pager;

    ScrollSettleRunnable(VerticalViewPager2 pager) {
        this.pager = pager;
    }

    public void run() {
        this.pager.setScrollState(0);
        this.pager.completeScroll();
    }
}
