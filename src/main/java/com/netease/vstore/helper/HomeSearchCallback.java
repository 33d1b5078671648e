/*
 * Passes the home search result or error to the presenter's listener. On success it also stores
 * the next page index in the presenter's ProductFeedList, so the following loadHomeSearch asks for
 * that page.
 */
package com.netease.vstore.helper;

import com.netease.service.protocol.meta.HomeSearchResultVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.filter.ProductFeedList;

class HomeSearchCallback implements RequestCallback<HomeSearchResultVO> {
    final ProductListPresenter presenter;
    
    HomeSearchCallback(ProductListPresenter obj) {
        presenter = obj;
    }

    @Override
    public void onSuccess(HomeSearchResultVO object) {
        // The page advances only when a listener is set, and the cast assumes the presenter was
        // built with a ProductFeedList.
        if (presenter.listener != null) {
            ((ProductFeedList)presenter.request).page = object.nextPageIndex;
            presenter.listener.onHomeSearchLoaded(object);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (presenter.listener != null) {
            presenter.listener.onError(errorCode, errorMessage);
        }
    }

    @Override
    public Object getTag() {
        return presenter.context;
    }
    
}
