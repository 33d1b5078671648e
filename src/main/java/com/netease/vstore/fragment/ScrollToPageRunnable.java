/*
 * Holds a page index fixed at construction and, when run, smooth-scrolls FragmentHome's
 * titleViewPager to that page.
 */
package com.netease.vstore.fragment;

class ScrollToPageRunnable implements Runnable {

    final FragmentHome outerFragment;

    final int position;

    ScrollToPageRunnable(FragmentHome fragment, int position) {
        this.outerFragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        outerFragment.titleViewPager.setCurrentItem(position, true);
    }
}
