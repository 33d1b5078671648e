package com.netease.vstore.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.service.protocol.ProtocolManager;

/**
 * Loads the user's followed products from the first page; the reply comes back under pendingRequestId.
 */
class FollowsLoadingListener implements PullToRefreshBase.OnLoadingListener {
    final FragmentPrdtFollows fragment;

    FollowsLoadingListener(FragmentPrdtFollows fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading() {
        fragment.pageIndex = 0;
        fragment.pendingRequestId = ProtocolManager.getInstance().requestFavoriteList(3, null);
    }
}
