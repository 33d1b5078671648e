/*
 * Feeds the second-category response to FragmentSecondCategory. On success it loads the adapter,
 * finishes the refresh state with an empty flag and clears both error flags. On error it sets one
 * flag chosen by the code and reports to the state handler.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.SecondCategoryListResult;
import com.netease.service.network.RequestCallback;

class SecondCategoryCallback implements RequestCallback<SecondCategoryListResult> {

	SecondCategoryCallback(FragmentSecondCategory fragment) {
		outerFragment = fragment;
	}

	final FragmentSecondCategory outerFragment;

	@Override
	public void onSuccess(SecondCategoryListResult result) {
		outerFragment.secondAdapter.setData(result);

		// Emptiness is checked after setData, so it reflects the new data.
		outerFragment.ptrStateHandler.finish(outerFragment.secondAdapter.getItemCount() == 0);

		outerFragment.listLoaded = false;
		outerFragment.loadFailed = false;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// Code -10000 sets listLoaded, which makes the next pull show the reconnect tip. Any other
		// code sets loadFailed, which gives the reload tip.
		if (errorCode == -10000) {
			outerFragment.listLoaded = true;
		} else {
			outerFragment.loadFailed = true;
		}

		outerFragment.ptrStateHandler.onResultReceived(outerFragment.getActivity(), outerFragment.secondAdapter.getItemCount() == 0, errorCode, errorMessage);
	}

	@Override
	public Object getTag() {
		return outerFragment;
	}

}
