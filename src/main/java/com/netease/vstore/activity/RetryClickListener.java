/*
 * Sends a request answered by unfavoriteCallback for the post, reaching the activity through the
 * PostDetailLoadCallback that built this listener. It also sets isLoadingMore so that
 * FavoriteRemoveCallback finishes the screen after success.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;

class RetryClickListener implements View.OnClickListener {
    final PostDetailLoadCallback callback;

    RetryClickListener(PostDetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        RequestFactory.getInstance().createUncachedExpiringRequest(this.callback.activity.unfavoriteCallback, 4, this.callback.activity.postId);
        this.callback.activity.isLoadingMore = true;
    }
}
