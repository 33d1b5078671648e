/*
 * Shows or hides the comment input while the post list scrolls, based on where the comment header
 * and the final row sit on screen.
 */
package com.netease.vstore.activity;

import android.support.v7.widget.RecyclerView;

import com.netease.vstore.adapter.PostDetailAdapter;

class PostDetailLoadMoreListener extends RecyclerView.OnScrollListener {
    final ActivityPostDetail activity;

    PostDetailLoadMoreListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PostDetailAdapter adapter = (PostDetailAdapter) recyclerView.getAdapter();
        // The input is shown when the final row is visible or the comment header is the first
        // visible row. The visibility check keeps the call from repeating while the input is
        // already visible.
        if ((this.activity.layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 || adapter.getCommentHeaderPosition() == this.activity.layoutManager.findFirstVisibleItemPosition()) && this.activity.commentInputContainer.getVisibility() != 0) {
            this.activity.showCommentInput();
        }
        // The input is hidden while the header position is at or after the last fully visible row,
        // for example header 4 with that row at 4 or less.
        if (adapter.getCommentHeaderPosition() >= this.activity.layoutManager.findLastCompletelyVisibleItemPosition() && this.activity.commentInputContainer.getVisibility() == 0) {
            this.activity.hideCommentInput();
        }
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is SCROLL_STATE_IDLE, so a scroll that comes to rest at the end still brings up the
        // input.
        if (newState == 0 && this.activity.layoutManager.findLastVisibleItemPosition() >= this.activity.postAdapter.getItemCount() - 1 && this.activity.commentInputContainer.getVisibility() != 0) {
            this.activity.showCommentInput();
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
