/*
 * Attaches scroll listeners that report load-more and scroll-threshold events to an
 * OnLoadMoreListener, with one overload pair for AbsListView and one for RecyclerView. The
 * two-argument overloads pass a threshold of 0, so the callback waits for the last item itself.
 */
package com.netease.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

public class LoadMoreHelper {
    public interface OnLoadMoreListener {
        void onLoadMore();
        void onScrollThreshold(boolean reached);
    }

    public static void setLoadMoreListener(AbsListView listView, OnLoadMoreListener listener) {
        setLoadMoreListener(listView, 0, listener);
    }

    public static void setLoadMoreListener(AbsListView listView, int threshold, OnLoadMoreListener listener) {
        // setOnScrollListener replaces any scroll listener already set on the view.
        listView.setOnScrollListener(new AbsListScrollListener(listener, threshold));
    }

    public static void setLoadMoreListener(RecyclerView recyclerView, int threshold, OnLoadMoreListener listener) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager rawlm = recyclerView.getLayoutManager();
        // Without an adapter or a LinearLayoutManager nothing is attached, and no callback will
        // ever arrive. The adapter and manager captured here are the ones read on every later
        // scroll.
        if (adapter == null || rawlm == null || !(rawlm instanceof LinearLayoutManager)) return;
        final LinearLayoutManager lm = (LinearLayoutManager) rawlm;
        // addOnScrollListener adds rather than replaces, so calling this twice on the same view
        // registers two listeners and doubles the callbacks.
        recyclerView.addOnScrollListener(new RecyclerScrollListener(listener, adapter, lm, threshold));
    }

    public static void setLoadMoreListener(RecyclerView recyclerView, OnLoadMoreListener listener) {
        setLoadMoreListener(recyclerView, 0, listener);
    }
}
