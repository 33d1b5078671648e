/*
 * Handles the reply to a cart update. Success clears both cart flags, resets the loader and shows
 * the new cart; failure sets the flags from the code and reports the error.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CartDetailVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;

class CartUpdateCallback implements RequestCallback<CartDetailVO> {
    final ActivityCart cart;

    CartUpdateCallback(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public void onSuccess(CartDetailVO obj) {
        cart.isResumed = cart.isEditing = false;
        cart.loader.setResultWithFlag(false, null, true);
        cart.updateCart(obj);
    }

    @Override
    public void onError(int code, String message) {
        switch (code) {
            // Code -10000 sets isResumed and any other code sets isEditing, which decides the tip
            // the pull-to-refresh handler shows next.
            case -10000:
                cart.isResumed = true;
                cart.isEditing = false;
                break;
            default:
                cart.isResumed = false;
                cart.isEditing = true;
        }
        // When the cart is empty the error goes to the loader; a cart that has items keeps them
        // and shows a toast.
        if (cart.cartAdapter.isEmpty()) {
            cart.loader.onResultReceived(cart, true, code, message);
        } else {
            DialogToastUtil.showFailureToast(cart, message);
        }
    }

    @Override
    public Object getTag() {
        return cart;
    }
}
