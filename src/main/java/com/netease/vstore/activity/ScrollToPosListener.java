/*
 * One scroll listener class serves two screens: each constructor sets exactly one of the two
 * activity fields and leaves the other null.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The back-to-top button shows once the list has scrolled past its first row.
 */
class ScrollToPosListener implements PullToRefreshBase.OnScrollToPosListener,
        com.netease.vstore.view.expanablelistview.OnScrollToPosListener {
    final ActivityNewList activity;
    final ActivityAdvance advance;

    ScrollToPosListener(ActivityNewList activity) {
        this.activity = activity;
        this.advance = null;
    }

    ScrollToPosListener(ActivityAdvance advance) {
        this.activity = null;
        this.advance = advance;
    }

    /**
     * The non-null field picks the view, either the new-list top button or the advance screen's
     * image. A y above 0 shows it, and 0 or less hides it with GONE.
     */
    @Override
    public void onScrollToPos(int y) {
        (activity != null ? activity.topButton : advance.imageView).setVisibility(y > 0 ? View.VISIBLE : View.GONE);
    }
}
