package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

class DiscoverRefreshHandler extends in.srain.cube.views.ptr.c_2 {
	DiscoverRefreshHandler(DiscoverFragment fragment) {
		outerFragment = fragment;
	}

	final DiscoverFragment outerFragment;

	@Override
	public View a() {
		return null;
	}

	@Override
	public void a(PtrFrameLayout frame) {
		// The retry starts before logging. Each flag is cleared once logged, so it is reported on
		// one refresh only.
		outerFragment.refreshHandler.onRetry();

		if (outerFragment.loading) {
			LoadingHelper.onNetworkErrorRefresh();
			outerFragment.loading = false;
		} else if (outerFragment.noMore) {
			LoadingHelper.onErrorRefresh();
			outerFragment.noMore = false;
		} else {
			LoadingHelper.onEvent("Find", "Refresh");
		}
	}

}
