/*
 * Maps the Discover load lifecycle onto the fragment's refresh layout. execute ignores its token
 * and sends the reset request to the fragment's data callback. The hooks show content on cancel,
 * hide loading on reset, show the custom state at login start, a network error when login is
 * required, and a server error when login fails.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.IntLoginAction;

class DiscoverLoadHandler extends IntLoginAction {
	DiscoverLoadHandler(DiscoverFragment fragment) {
		outerFragment = fragment;
	}

	final DiscoverFragment outerFragment;

	@Override
	protected void execute(int token) {
		RequestFactory.getInstance().sendResetRequest(outerFragment.dataCallback);
	}

	@Override
	public void onCancelled() {
		outerFragment.ptrLayout.showContent();
	}

	@Override
	public void onReset() {
		outerFragment.ptrLayout.hideLoading();
	}

	@Override
	public void onLoginStart() {
		outerFragment.ptrLayout.showCustomState();
	}

	@Override
	public void onLoginRequired() {
		outerFragment.ptrLayout.showNetworkError();
	}

	@Override
	public void onLoginFailed() {
		outerFragment.ptrLayout.showServerError();
	}
}
