/*
 * Handles each follow-list page reply. It fills the activity's adapter, updates the paging flags
 * and the footer, then reports the outcome to the login action so the layout can show the list,
 * the empty state or an error.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.FollowListVO;

/**
 * A first page or a reload replaces the list; a load-more page is appended.
 */
class FollowsRequestCallback implements RequestCallback<FollowListVO> {
    final ActivityMyFollowsList activity;

    FollowsRequestCallback(ActivityMyFollowsList activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FollowListVO result) {
        if (result.list != null) {
            // Only a load-more reply with needReload clear appends, and a reload requested during
            // a load-more replaces the list instead.
            if (activity.isLoadingMore && !activity.needReload) {
                activity.followsAdapter.appendFollows(result.list);
            } else {
                activity.followsAdapter.setFollows(result.list);
            }
        }
        // Only a hasNext of 1 keeps paging, and any other value, such as 0, shows the no-more
        // footer.
        activity.hasMore = result.hasNext == 1;
        if (activity.hasMore) {
            activity.footerView.reset();
        } else {
            activity.footerView.showNoMoreData();
        }
        activity.isLoadingMore = false;
        activity.needReload = false;
        // The flags are cleared before reporting, and the empty test reads the adapter after this
        // page was applied.
        activity.loginAction.setResultWithFlag(activity.hasMore, result.nextId, activity.followsAdapter.getCount() == 0);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.isLoadingMore = false;
        activity.needReload = false;
        activity.footerView.reset();
        activity.loginAction.onResultReceived(activity, activity.followsAdapter.getCount() == 0, errorCode, errorMsg);
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
