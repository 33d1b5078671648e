/*
 * Requests the next comment page during a scroll when the last visible row is exactly three from
 * the end, hasMoreComments is 1 and isFirstLoad is set.
 */
package com.netease.vstore.activity;

import android.support.v7.widget.RecyclerView;

import com.netease.service.request.RequestFactory;

class CommentsLoadMoreListener extends RecyclerView.OnScrollListener {
    final ActivityPostDetail activity;

    CommentsLoadMoreListener(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.activity.isFirstLoad && this.activity.hasMoreComments == 1 && this.activity.layoutManager.findLastVisibleItemPosition() == this.activity.postAdapter.getItemCount() - 3) {
            // isFirstLoad is cleared before sending and set again by NextCommentsCallback on
            // success or error, so this listener sends one page request at a time. That callback
            // also undoes the setLiked(true).
            this.activity.isFirstLoad = false;
            this.activity.postAdapter.setLiked(true);
            RequestFactory.getInstance().sendStatusRequest(this.activity.nextCommentsCallback, this.activity.postId, this.activity.statisticTag, 10);
        }
    }
}
