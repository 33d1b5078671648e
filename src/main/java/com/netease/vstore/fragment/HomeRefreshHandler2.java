/*
 * Handles a pull on the home page. It shows a tip chosen from the fragment's failure flags, then
 * reloads the banner and the list through refreshData.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.helper.LoadingHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

class HomeRefreshHandler2 extends in.srain.cube.views.ptr.PtrHandler {
	HomeRefreshHandler2(HomeFragment2 fragment) {
		outerFragment = fragment;
	}

	final HomeFragment2 outerFragment;

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// networkFailed takes precedence over loadFailed, and neither flag is cleared here.
		if (outerFragment.networkFailed) {
			LoadingHelper.showReconnectTip();
		} else if (outerFragment.loadFailed) {
			LoadingHelper.showReloadTip();
		} else {
			LoadingHelper.showTip("Deals", "Refresh");
		}

		outerFragment.refreshData();
	}

}
