/*
 * Forwards the result of a favorites request to the presenter's listener, and drops the result
 * when no listener is set.
 */
package com.netease.vstore.helper;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.FavoritePrdtInfo;

class FavoriteCallbackAdapter implements RequestCallback<FavoritePrdtInfo> {
	final ProductListPresenter owner;
	
	FavoriteCallbackAdapter(ProductListPresenter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(FavoritePrdtInfo data) {
		if (owner.listener != null) {
			owner.listener.onFavoritesLoaded(data);
		}
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (owner.listener != null) {
			owner.listener.onError(errorCode, errorMessage);
		}
	}

	/**
	 * The request tag is the presenter's context object.
	 */
	@Override
	public Object getTag() {
		return owner.context;
	}

}
