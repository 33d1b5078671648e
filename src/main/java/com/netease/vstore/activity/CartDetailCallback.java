/*
 * Receives cart details for ActivityCart: both outcomes hide the loading view first, then success
 * passes the details to updateCart and failure shows the server message as a toast.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CartDetailVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

class CartDetailCallback implements RequestCallback<CartDetailVO> {
    final ActivityCart cart;

    CartDetailCallback(ActivityCart cart) {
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
     * The cart is the request tag, which ties the request to that activity.
     */
    @Override
    public Object getTag() {
        return cart;
    }
}
