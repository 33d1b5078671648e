/*
 * Receives a page of further comments and appends it to the post adapter. On either outcome it
 * re-arms the load-more trigger in CommentsLoadMoreListener.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.NextCommentsVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

class NextCommentsCallback implements RequestCallback<NextCommentsVO> {
    final ActivityPostDetail activity;

    NextCommentsCallback(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NextCommentsVO response) {
        this.activity.stateLayout.setVisibility(8);
        this.activity.postAdapter.setLiked(false);
        this.activity.isFirstLoad = true;
        // A null or empty page leaves statisticTag and hasMoreComments unchanged. With
        // hasMoreComments still 1, the trigger can fire again on the next scroll to that row.
        if (response != null && response.list.length != 0) {
            this.activity.statisticTag = response.nextId;
            this.activity.hasMoreComments = response.hasNext;
            this.activity.postAdapter.addComments(response.list, 0, false);
            this.activity.postAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        this.activity.isFirstLoad = true;
        DialogToastUtil.showFailureToast(this.activity, msg);
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
