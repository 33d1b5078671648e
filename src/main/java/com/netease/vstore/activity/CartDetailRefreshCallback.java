/*
 * Handles a cart details reply: the loading view is hidden on both paths, the details go to
 * updateCart, and an error shows the server message in a failure toast.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CartDetailVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

class CartDetailRefreshCallback implements RequestCallback<CartDetailVO> {
    final ActivityCart cart;

    CartDetailRefreshCallback(ActivityCart cart) {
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
        DialogToastUtil.showFailureToast(cart, message);
    }

    /**
     * Returns the cart as the request tag.
     */
    @Override
    public Object getTag() {
        return cart;
    }
}
