/*
 * On a pull in FragmentSecondCategory, it shows a reconnect tip if listLoaded is set, or a reload
 * tip if loadFailed is set. It then always retries the load through ptrStateHandler.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh handler for FragmentSecondCategory. Its getContentView() returns null.
 */
class ListRefreshHandler extends in.srain.cube.views.ptr.PtrHandler {
	ListRefreshHandler(FragmentSecondCategory fragment) {
		outerFragment = fragment;
	}

	final FragmentSecondCategory outerFragment;

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// SecondCategoryCallback sets listLoaded for error code -10000 and loadFailed for any
		// other error, and clears both on success. With neither flag set, the pull shows no tip.
		if (outerFragment.listLoaded) {
			LoadingHelper.showReconnectTip();
		} else if (outerFragment.loadFailed) {
			LoadingHelper.showReloadTip();
		}

		outerFragment.ptrStateHandler.onRetry();
	}

}
