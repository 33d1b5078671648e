/*
 * Delivers the product query result to the fragment. Success hides the state layout, tells the
 * listener and binds the product. Failure tells the listener, with the product id, and shows a
 * network or load error from which the retry button can start again.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.protocol.meta.PrdtVO;
import com.netease.service.network.RequestCallback;

class ProductLoadCallback implements RequestCallback<PrdtVO> {
    final PrdtDetailFragment owner;

    ProductLoadCallback(PrdtDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(PrdtVO prdt) {

        owner.stateLayout.setVisibility(View.GONE);
        if (owner.listener != null) {
            // The listener is told before bindProduct runs, so it sees the product before the
            // views are filled.
            owner.listener.onProductLoaded(prdt);
        }

        owner.bindProduct(prdt);
    }

    @Override
    public void onError(int code, String msg) {

        if (owner.listener != null) {
            owner.listener.onLoadFailed(owner.prdtId, code, msg);
        }
        owner.stateLayout.setVisibility(View.VISIBLE);
        // -10000 marks a network failure
        if (code == -10000) {
            owner.stateLayout.showNetworkError();
        }
        else {
            owner.stateLayout.showLoadError();
        }
    }

    @Override
    public Object getTag() {
        return owner;
    }
}
