package com.netease.vstore.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Scroll listener of a paged list: shows the back-to-top button once the first row has scrolled
 * away, and asks for the next page when the last row comes into view.
 */
public abstract class ScrollCallback extends RecyclerView.OnScrollListener {

    public abstract boolean isLoadMoreEnabled();

    public abstract boolean isLoading();

    public abstract void onLoadMore();

    public abstract void setBackToTopVisibility(int visibility);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        setBackToTopVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        if (dy > 0 && isLoadMoreEnabled() && !isLoading()
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
