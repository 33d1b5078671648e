package com.netease.vstore.activity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The back-to-top button shows once the list has scrolled past its first row.
 */
class ScrollToPosListener implements PullToRefreshBase.OnScrollToPosListener {
    final ActivityNewList activity;

    ScrollToPosListener(ActivityNewList activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToPos(int y) {
        activity.topButton.setVisibility(y > 0 ? View.VISIBLE : View.GONE);
    }
}
