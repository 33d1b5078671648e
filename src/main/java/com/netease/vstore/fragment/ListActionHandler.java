/*
 * Ties FragmentSecondCategory's category load to a one-time login action. run sends the share
 * request for the fragment's categoryId to its list callback. The hooks show empty at login start,
 * a network error when login is required, a server error when login fails, content on cancel, and
 * hidden loading on reset.
 */
package com.netease.vstore.fragment;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.helper.OneTimeLoginAction;

class ListActionHandler extends OneTimeLoginAction {
	ListActionHandler(FragmentSecondCategory fragment) {
		outerFragment = fragment;
	}

	final FragmentSecondCategory outerFragment;

	@Override
	public void onLoginStart() {
		outerFragment.ptrLayout.showEmpty();
	}

	@Override
	public void onLoginRequired() {
		outerFragment.ptrLayout.showNetworkError();
	}

	@Override
	public void onLoginFailed() {
		outerFragment.ptrLayout.showServerError();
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
	protected void run() {
		RequestFactory.getInstance().sendShareRequest(outerFragment.listCallback, outerFragment.categoryId);
	}

}
