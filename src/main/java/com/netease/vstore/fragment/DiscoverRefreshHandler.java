/*
 * Handles a pull on the Discover page. It first restarts the load through the fragment's load
 * handler, then shows a tip chosen from the fragment's flags.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

class DiscoverRefreshHandler extends in.srain.cube.views.ptr.PtrHandler {
	DiscoverRefreshHandler(DiscoverFragment fragment) {
		outerFragment = fragment;
	}

	final DiscoverFragment outerFragment;

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		outerFragment.refreshHandler.onRetry();

		// loading takes precedence over noMore. The flag that is used gets cleared, so the next
		// pull shows the default tip unless the flag is set again.
		if (outerFragment.loading) {
			LoadingHelper.showReconnectTip();
			outerFragment.loading = false;
		} else if (outerFragment.noMore) {
			LoadingHelper.showReloadTip();
			outerFragment.noMore = false;
		} else {
			LoadingHelper.showTip("Find", "Refresh");
		}
	}

}
