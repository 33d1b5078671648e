/*
 * Copies the top category list's scroll position onto the bottom category list while scrollState
 * is 2. PostDetailKeyboardScrollListener sets that value when the top bar sits at y 0.
 */
package com.netease.vstore.activity;

import android.support.v7.widget.RecyclerView;

class PostDetailBottomScrollListener extends RecyclerView.OnScrollListener {
    final ActivityPostDetail activity;

    PostDetailBottomScrollListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.activity.scrollState == 2) {
            // totalScroll is shared with PostDetailTopScrollListener, so both add to the same
            // sum.
            this.activity.totalScroll += dx;
            this.activity.lastScrollPos = this.activity.topCategoryLayoutManager.findFirstVisibleItemPosition();
            // computeOffset combines the first visible index and the accumulated scroll into an
            // offset, which is reported to scrollListener and applied negated to the bottom list.
            this.activity.scrollOffset = this.activity.computeOffset(this.activity.lastScrollPos, this.activity.totalScroll);
            this.activity.scrollListener.onScroll(this.activity.lastScrollPos, -this.activity.scrollOffset);
            this.activity.bottomCategoryLayoutManager.scrollToPositionWithOffset(this.activity.lastScrollPos, -this.activity.scrollOffset);
        }
    }
}
