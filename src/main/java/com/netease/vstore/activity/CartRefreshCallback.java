/*
 * Handles a cart details reply: the loading view is hidden on both paths and success goes to
 * updateCart, while an error shows no message at all.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CartDetailVO;
import com.netease.service.network.RequestCallback;

class CartRefreshCallback implements RequestCallback<CartDetailVO> {

    final ActivityCart cart;

    CartRefreshCallback(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public void onSuccess(CartDetailVO obj) {
        cart.dismissLoading();
        cart.updateCart(obj);
    }

    @Override
    public void onError(int code, String message) {
        cart.dismissLoading();
    }

    @Override
    public Object getTag() {
        return cart;
    }
}
