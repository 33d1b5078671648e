package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

class HomeRefreshHandler2 extends in.srain.cube.views.ptr.c_2 {
	HomeRefreshHandler2(HomeFragment2 fragment) {
		outerFragment = fragment;
	}

	final HomeFragment2 outerFragment;

	@Override
	public View a() {
		return null;
	}

	@Override
	public void a(PtrFrameLayout frame) {
		// networkFailed is checked before loadFailed. Neither is cleared here, and refreshData
		// always runs after logging.
		if (outerFragment.networkFailed) {
			LoadingHelper.onNetworkErrorRefresh();
		} else if (outerFragment.loadFailed) {
			LoadingHelper.onErrorRefresh();
		} else {
			LoadingHelper.onEvent("Deals", "Refresh");
		}

		outerFragment.refreshData();
	}

}
