/*
 * The reverse of PostDetailBottomScrollListener: while scrollState is 0, which is set when the
 * bottom bar is shown, it copies the bottom category list's position onto the top list. It shares
 * totalScroll, lastScrollPos and scrollOffset on the activity.
 */
package com.netease.vstore.activity;

import android.support.v7.widget.RecyclerView;

class PostDetailTopScrollListener extends RecyclerView.OnScrollListener {
    final ActivityPostDetail activity;

    PostDetailTopScrollListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.activity.scrollState == 0) {
            this.activity.totalScroll += dx;
            this.activity.lastScrollPos = this.activity.bottomCategoryLayoutManager.findFirstVisibleItemPosition();
            this.activity.scrollOffset = this.activity.computeOffset(this.activity.lastScrollPos, this.activity.totalScroll);
            this.activity.scrollListener.onScroll(this.activity.lastScrollPos, -this.activity.scrollOffset);
            this.activity.topCategoryLayoutManager.scrollToPositionWithOffset(this.activity.lastScrollPos, -this.activity.scrollOffset);
        }
    }
}
