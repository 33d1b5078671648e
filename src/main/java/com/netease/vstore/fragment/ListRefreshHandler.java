package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh handler for FragmentSecondCategory. Its a() returns null.
 */
class ListRefreshHandler extends in.srain.cube.views.ptr.c_2 {
	ListRefreshHandler(FragmentSecondCategory fragment) {
		outerFragment = fragment;
	}

	final FragmentSecondCategory outerFragment;

	@Override
	public View a() {
		return null;
	}

	@Override
	public void a(PtrFrameLayout frame) {
		// The flags come from the last SecondCategoryCallback.onError. The retry below runs
		// whether or not either flag is set.
		if (outerFragment.listLoaded) {
			LoadingHelper.onNetworkErrorRefresh();
		} else if (outerFragment.loadFailed) {
			LoadingHelper.onErrorRefresh();
		}

		outerFragment.ptrStateHandler.onRetry();
	}

}
