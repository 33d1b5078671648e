/*
 * Turns AbsListView scroll callbacks into load-more and scroll-threshold events for a
 * LoadMoreHelper.OnLoadMoreListener. Each onScroll call checks whether the last visible position
 * is exactly offset items before the end, and reports whether the first visible row has passed a
 * fixed depth.
 */
package com.netease.util;

import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

final class AbsListScrollListener implements AbsListView.OnScrollListener {
    final LoadMoreHelper.OnLoadMoreListener listener;
    final int offset;

    AbsListScrollListener(LoadMoreHelper.OnLoadMoreListener listener, int offset) {
        this.listener = listener;
        this.offset = offset;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener == null)
            return;

        if (totalItemCount != 0) {
            // With 30 items and offset 2, onLoadMore fires only while the last visible position is
            // 27.
            if (view.getLastVisiblePosition() == totalItemCount - offset - 1) {
                listener.onLoadMore();
            }
        }

        // Lists subtract header views so the depth counts adapter rows. Grids use the raw
        // position. Other AbsListView types get no threshold callback.
        if (view instanceof ListView) {
            if (firstVisibleItem - ((ListView) view).getHeaderViewsCount() > 10)
                listener.onScrollThreshold(true);
            else
                listener.onScrollThreshold(false);
        } else if (view instanceof GridView) {
            if (firstVisibleItem > 9)
                listener.onScrollThreshold(true);
            else
                listener.onScrollThreshold(false);
        }
    }
}
