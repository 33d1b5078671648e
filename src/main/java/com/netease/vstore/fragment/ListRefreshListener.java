/*
 * Handles a pull-to-refresh gesture on a BaseListFragment by showing one tip, chosen by search
 * state or source type, and then restarting loading through refreshHelper.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ListRefreshListener extends PtrHandler {
    final BaseListFragment fragment;

    ListRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The first test that is true wins, so isSearch comes before isSearchResult. Source types
        // other than 1 and 2 show no tip, but the reload still runs.
        if (this.fragment.isSearch) {
            LoadingHelper.showReconnectTip();
        } else if (this.fragment.isSearchResult) {
            LoadingHelper.showReloadTip();
        } else if (this.fragment.getSourceType() == 1) {
            LoadingHelper.showTip("Home", "Refresh");
        } else if (this.fragment.getSourceType() == 2) {
            LoadingHelper.showTip("Overseas", "Refresh");
        }
        this.fragment.refreshHelper.onRetry();
    }
}
