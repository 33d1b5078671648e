/*
 * Passes the PoDetail result or error to the presenter's listener and drops both when no listener
 * is set. Unlike the paged callbacks, it updates no paging state.
 */
package com.netease.vstore.helper;

import com.netease.service.protocol.meta.PoDetail;
import com.netease.service.network.RequestCallback;

class PoDetailCallback implements RequestCallback<PoDetail> {
    final ProductListPresenter presenter;
    
    PoDetailCallback(ProductListPresenter obj) {
        presenter = obj;
    }

    @Override
    public void onSuccess(PoDetail object) {
        if (presenter.listener != null) {
            presenter.listener.onPoDetailLoaded(object);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (presenter.listener != null) {
            presenter.listener.onError(errorCode, errorMessage);
        }
    }

    /**
     * Tags the request with the presenter's context.
     */
    @Override
    public Object getTag() {
        return presenter.context;
    }
    
}
