/*
 * Delivers the Discover list response. On success it finishes the refresh state, flagging an empty
 * result, and replaces the adapter's items. On error it passes the code, the message and whether
 * the adapter is still empty to the load handler, which picks the state view.
 */
package com.netease.vstore.fragment;

import com.netease.service.protocol.meta.DiscoverItemVO;
import com.netease.service.network.RequestCallback;

class DiscoverDataCallback implements RequestCallback<DiscoverItemVO[]> {
	DiscoverDataCallback(DiscoverFragment fragment) {
		outerFragment = fragment;
	}

	final DiscoverFragment outerFragment;

	@Override
	public void onSuccess(DiscoverItemVO[] result) {
		outerFragment.refreshHandler.finish(result.length == 0);

		outerFragment.adapter.setItems(result);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		outerFragment.refreshHandler.onResultReceived(outerFragment.getActivity(), outerFragment.adapter.getItemCount() == 0, errorCode, errorMessage);
	}

	@Override
	public Object getTag() {
		return outerFragment;
	}
}
