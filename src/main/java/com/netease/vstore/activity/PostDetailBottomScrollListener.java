package com.netease.vstore.activity;

import android.support.v7.widget.RecyclerView;

class PostDetailBottomScrollListener extends RecyclerView.OnScrollListener {
    final ActivityPostDetail activity;

    PostDetailBottomScrollListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Acts only while scrollState is 2, which is set when the top categories show. The top
        // manager then drives the inline and bottom strips.
        if (this.activity.scrollState == 2) {
            // totalScrollX is shared with PostDetailTopScrollListener, so both add to the same
            // sum.
            this.activity.totalScrollX += dx;
            this.activity.firstVisiblePosition = this.activity.topCategoryLayoutManager.l();
            this.activity.scrollOffset = this.activity.computeScrollOffset(this.activity.firstVisiblePosition, this.activity.totalScrollX);
            this.activity.inlineCategories.onScroll(this.activity.firstVisiblePosition, -this.activity.scrollOffset);
            this.activity.bottomCategoryLayoutManager.a(this.activity.firstVisiblePosition, -this.activity.scrollOffset);
        }
    }
}
