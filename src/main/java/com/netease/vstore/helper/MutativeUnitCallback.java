/*
 * Passes the mutative unit list result or error to the presenter's listener. On success it also
 * stores the next page index as the MutativeUnitListLoader's groupOffset, so the next loadMutative
 * continues from there.
 */
package com.netease.vstore.helper;

import com.netease.service.protocol.meta.MutativeUnitListReturn;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.filter.MutativeUnitListLoader;

class MutativeUnitCallback implements RequestCallback<MutativeUnitListReturn> {
    final ProductListPresenter presenter;
    
    MutativeUnitCallback(ProductListPresenter obj) {
        presenter = obj;
    }

    @Override
    public void onSuccess(MutativeUnitListReturn object) {
        // The offset advances only when a listener is set, and the cast assumes the presenter's
        // request is a MutativeUnitListLoader.
        if (presenter.listener != null) {
            ((MutativeUnitListLoader)presenter.request).groupOffset = object.nextPageIndex;
            presenter.listener.onMutativeLoaded(object);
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
