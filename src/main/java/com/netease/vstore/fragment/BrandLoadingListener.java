package com.netease.vstore.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.service.protocol.ProtocolManager;

/**
 * Loads the user's followed brands from the first page, unless a load is running.
 */
class BrandLoadingListener implements PullToRefreshBase.OnLoadingListener {
    final FragmentBrandFollows fragment;

    BrandLoadingListener(FragmentBrandFollows fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading() {
        if (fragment.loading) {
            return;
        }
        fragment.loading = true;
        fragment.pageNumber = 0;
        fragment.pendingRequestId = ProtocolManager.getInstance().requestFavoriteList(1, null);
    }
}
