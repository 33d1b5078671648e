/*
 * Applies the post detail response in one of two modes, chosen by the activity's isLoading flag. A
 * full load stores the post and fills the detail and category adapters. A comment refresh re-adds
 * the comments and scrolls to the comment header. Errors in refresh mode only show a toast;
 * otherwise they switch the state layout to a network, custom empty or load-error view.
 */
package com.netease.vstore.activity;

import android.text.TextUtils;
import android.view.View;

import com.netease.service.protocol.meta.PostDetailVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.state.StateViewFactory;

class PostDetailLoadCallback implements RequestCallback<PostDetailVO> {
    final ActivityPostDetail activity;

    PostDetailLoadCallback(ActivityPostDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PostDetailVO response) {
        if (response == null || TextUtils.isEmpty(response.detailUrl)) {
            this.activity.stateLayout.showEmpty();
        } else if (response.prdtGroupList != null && response.prdtGroupList.length != 0) {
            this.activity.setTitle(response.title.trim());
            this.activity.commentCountText.setText("评论(" + response.commentCount + ")");
            if (this.activity.isLoading) {
                this.activity.hasMoreComments = response.commentList.hasNext;
                this.activity.isLoading = false;
                // An empty comment page keeps the previous statisticTag cursor.
                if (response.commentList.list.length != 0) {
                    this.activity.statisticTag = response.commentList.nextId;
                }
                // This passes the full count and true, unlike NextCommentsCallback, which appends
                // with 0 and false.
                this.activity.postAdapter.addComments(response.commentList.list, response.commentCount, true);
                this.activity.postAdapter.notifyDataSetChanged();
                this.activity.detailRecyclerView.scrollToPosition(this.activity.postAdapter.getCommentHeaderPosition());
            } else {
                this.activity.hasMoreComments = response.commentList.hasNext;
                // postDetail is kept because FavoriteAddCallback and FavoriteRemoveCallback later
                // update its isFavorite.
                this.activity.postDetail = response;
                if (response.commentList.list.length != 0) {
                    this.activity.statisticTag = response.commentList.nextId;
                }
                this.activity.postAdapter.setData(response.detailUrl, response.prdtGroupList, response.commentCount, response.commentList.list, response.isFavorite, response.shareInfo);
                this.activity.postAdapter.notifyDataSetChanged();
                this.activity.categoryAdapter.setCategories(response.prdtGroupList);
            }
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        // isLoading is not cleared here, so the next successful response still takes the refresh
        // branch.
        if (this.activity.isLoading) {
            this.activity.stateLayout.setVisibility(8);
            DialogToastUtil.showFailureToast(this.activity, msg);
            return;
        }
        this.activity.stateLayout.setVisibility(0);
        if (errorCode == -10000) {
            this.activity.stateLayout.showNetworkError();
        } else if (errorCode == 121) {
            View.OnClickListener listener = null;
            // The action button is offered only when the screen was not opened from discover.
            // Without a listener, the button text is null as well.
            if (!this.activity.isFromDiscover) {
                listener = new RetryClickListener(this);
            }
            this.activity.stateHelper4.setCustomState(this.activity.getResources().getDrawable(R.drawable.empty_icon_nogoods), "暂时没有内容~", null, listener != null ? "取消收藏" : null, listener);
            this.activity.stateLayout.show(StateViewFactory.STATE_CUSTOM);
        } else {
            this.activity.stateLayout.showLoadError();
        }
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
