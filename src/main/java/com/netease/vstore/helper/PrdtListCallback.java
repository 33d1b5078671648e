/*
 * Passes the PrdtListVO result or error to the presenter's listener. On success it also stores the
 * next page index in the presenter's ProductSearchList, so the next loadPrdtList fetches that
 * page.
 */
package com.netease.vstore.helper;

import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.filter.ProductSearchList;

class PrdtListCallback implements RequestCallback<PrdtListVO> {
    final ProductListPresenter presenter;
    
    PrdtListCallback(ProductListPresenter obj) {
        presenter = obj;
    }
    
    @Override
    public void onSuccess(PrdtListVO object) {
        // Without a listener the page does not advance, and the cast assumes a ProductSearchList
        // request.
        if (presenter.listener != null) {
            ((ProductSearchList)presenter.request).page = object.nextPageIndex;
            presenter.listener.onPrdtListLoaded(object);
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
