/*
 * Adapts the scroll callback to its BackToTopController: flag queries, button visibility and load
 * requests all go to the controller, which is marked loading before being asked to load.
 */
package com.netease.vstore.view;

class BackToTopScrollListener extends ScrollCallback {
	
	final BackToTopController owner;

	BackToTopScrollListener(BackToTopController controller) {
		this.owner = controller;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return owner.isLoadMoreEnabled();
	}

	@Override
	public boolean isLoading() {
		return owner.isLoading();
	}

	@Override
	public void onLoadMore() {
		owner.setLoading(true);
		owner.triggerLoadMore();
	}

	@Override
	public void setBackToTopVisibility(int visibility) {
		owner.setButtonVisibility(visibility);
	}
}
