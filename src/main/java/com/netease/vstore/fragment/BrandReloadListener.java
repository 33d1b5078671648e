package com.netease.vstore.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A tap on the failed-load note loads again from the first page.
 */
class BrandReloadListener implements PullToRefreshBase.OnReloadListener {
    final FragmentBrandFollows fragment;

    BrandReloadListener(FragmentBrandFollows fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        fragment.pageNumber = 0;
    }
}
