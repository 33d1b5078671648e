/*
 * Passes the category request's result or error to the presenter's listener and drops both when no
 * listener is set.
 */
package com.netease.vstore.helper;

import com.netease.service.protocol.meta.CategoryPrdtListInfo;
import com.netease.service.network.RequestCallback;

class CategoryCallback implements RequestCallback<CategoryPrdtListInfo> {
    final ProductListPresenter presenter;
    
    CategoryCallback(ProductListPresenter obj) {
        presenter = obj;
    }

    @Override
    public void onSuccess(CategoryPrdtListInfo object) {
        if (presenter.listener != null) {
            presenter.listener.onCategoryLoaded(object);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (presenter.listener != null) {
            presenter.listener.onError(errorCode, errorMessage);
        }
    }

    /**
     * Uses the presenter's context as the request tag, the same tag its sibling callbacks return.
     */
    @Override
    public Object getTag() {
        return presenter.context;
    }
    
}
