package com.netease.vstore.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

class BackToTopVisibilityListener extends RecyclerView.OnScrollListener {
    final ImageView backToTopButton;
    final ActivityPostDetail activity;

    BackToTopVisibilityListener(ActivityPostDetail activity, ImageView imageView) {
        this.activity = activity;
        this.backToTopButton = imageView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Shows the button whenever the first visible position is past 0 and hides it at 0. This reads detailRecyclerView's
        // manager, not the one passed in.
        if (((LinearLayoutManager) this.activity.detailRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
            this.backToTopButton.setVisibility(0);
        } else {
            this.backToTopButton.setVisibility(8);
        }
    }
}
