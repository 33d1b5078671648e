/*
 * Switches the order detail screen between its list and its state layout based on the order
 * request's result. Success hands the order to the adapter and shows the list, while failure hides
 * the list and shows an error view.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.OrderVO;
import com.netease.service.network.RequestCallback;

class OrderLoadCallback implements RequestCallback<OrderVO> {
    final ActivityOrderDetail activity;

    OrderLoadCallback(ActivityOrderDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderVO vo) {
        this.activity.dismissLoading();
        this.activity.stateLayout.setVisibility(8);
        this.activity.detailList.setVisibility(0);
        this.activity.detailAdapter.setOrder(vo);
    }

    @Override
    public void onError(int errorCode, String msg) {
        this.activity.dismissLoading();
        this.activity.stateLayout.setVisibility(0);
        // -10000 selects the network-error view, and every other code shows the generic load
        // error.
        if (errorCode == -10000) {
            this.activity.stateLayout.showNetworkError();
        } else {
            this.activity.stateLayout.showLoadError();
        }
        this.activity.detailList.setVisibility(8);
    }

    @Override
    public Object getTag() {
        return this.activity;
    }
}
