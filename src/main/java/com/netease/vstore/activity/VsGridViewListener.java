package com.netease.vstore.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Told the first visible position of a grid as it scrolls.
 */
abstract class VsGridViewListener implements PullToRefreshBase.OnScrollToPosListener {
    @Override
    public void onScrollToPos(int y) {
        scrollToPos(y);
    }

    public abstract void scrollToPos(int pos);
}
