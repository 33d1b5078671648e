/*
 * Does for a RecyclerView with a LinearLayoutManager what AbsListScrollListener does for
 * AbsListView. On each onScrolled call it compares the last visible adapter position with the item
 * count to request more data, and reports whether the first visible position is past 10.
 */
package com.netease.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final LoadMoreHelper.OnLoadMoreListener listener;
    final RecyclerView.Adapter adapter;
    final LinearLayoutManager layoutManager;
    final int threshold;

    RecyclerScrollListener(LoadMoreHelper.OnLoadMoreListener listener, RecyclerView.Adapter adapter, LinearLayoutManager lm, int threshold) {
        this.listener = listener;
        this.adapter = adapter;
        this.layoutManager = lm;
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener == null)
            return;

        // The count and both positions are read fresh on every scroll event from the adapter and
        // manager captured at construction.
        final int ai = adapter.getItemCount();
        final int lvi = layoutManager.findLastVisibleItemPosition();
        final int fvi = layoutManager.findFirstVisibleItemPosition();

        if (ai != 0) {
            // This follows the list version's rule: with ai 20 and threshold 0 it fires only when
            // findLastVisibleItemPosition() returns 19, possibly on several consecutive scrolls.
            if (lvi == ai - threshold - 1) {
                listener.onLoadMore();
            }
        }

        // Unlike the AbsListView version, no header rows are subtracted. Position 11 is the first
        // that reports true.
        if (fvi > 10) {
            listener.onScrollThreshold(true);
        } else {
            listener.onScrollThreshold(false);
        }
    }
}
