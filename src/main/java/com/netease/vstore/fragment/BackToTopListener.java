/*
 * Toggles HomeFragment2's back-to-top button from the list's scroll-threshold callback: it is made
 * visible when the flag is true and gone when it is false, and load-more events are ignored.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.util.LoadMoreHelper;

class BackToTopListener implements LoadMoreHelper.OnLoadMoreListener {
	BackToTopListener(HomeFragment2 fragment) {
		outerFragment = fragment;
	}

	final HomeFragment2 outerFragment;

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onScrollThreshold(boolean up) {
		if (up) {
			outerFragment.backToTop.setVisibility(View.VISIBLE);
		} else {
			outerFragment.backToTop.setVisibility(View.GONE);
		}
	}
}
