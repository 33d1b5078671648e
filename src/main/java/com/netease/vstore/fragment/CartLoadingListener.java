package com.netease.vstore.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.service.protocol.ProtocolManager;

/**
 * Asks the old request layer for the cart; its reply comes back under pendingRequestId.
 */
class CartLoadingListener implements PullToRefreshBase.OnLoadingListener {
    final FragmentHomeCart fragment;

    CartLoadingListener(FragmentHomeCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading() {
        fragment.pendingRequestId = ProtocolManager.getInstance().requestCartDetail();
    }
}
