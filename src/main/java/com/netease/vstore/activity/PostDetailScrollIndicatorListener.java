package com.netease.vstore.activity;

import android.support.v7.widget.RecyclerView;

class PostDetailScrollIndicatorListener extends RecyclerView.OnScrollListener {
    final ActivityPostDetail activity;

    PostDetailScrollIndicatorListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // commentTopLayout shows once the first visible position reaches the comment header position and hides above it;
        // this is rechecked on every scroll.
        if (this.activity.layoutManager.findFirstVisibleItemPosition() >= this.activity.postAdapter.getCommentHeaderPosition()) {
            this.activity.commentTopLayout.setVisibility(0);
        } else {
            this.activity.commentTopLayout.setVisibility(8);
        }
    }
}
