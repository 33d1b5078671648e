/*
 * Handles the reply to the cart checkout request. Success caches the order under cart_commit_order
 * and opens the order confirmation screen, while an error hides the loading view and then branches
 * on the code.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;

import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.cache.CacheManager;
import com.neteaseyx.paopao.R;

class CartCommitCallback implements RequestCallback<OrderToCommitVO> {
    /**
     * Kept here so that CartCommitDialogListener can dismiss the dialog it belongs to.
     */
    AlertDialog confirmDialog;
    final ActivityCart cart;

    CartCommitCallback(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public void onSuccess(OrderToCommitVO obj) {
        cart.dismissLoading();
        CacheManager.getInstance().put("cart_commit_order", obj);
        // The cart's isGlobal flag is passed as 1, or as 0 when it is false.
        ActivityOrderConfirm.startWithDirectBuy(cart, cart.isGlobal ? 1 : 0,
                0);
    }

    @Override
    public void onError(int code, String message) {
        cart.dismissLoading();
        switch (code) {
            // Code 320 calls the cart's initTitleBar, 10014 shows the message with a single
            // confirm button, and any other code shows a failure toast.
            case 320:
                cart.initTitleBar();
                break;
            case 10014:
                // 确认后重新加载列表
                confirmDialog = DialogToastUtil.createSingleButtonDialog(cart,
                        message,
                        R.string.confirm,
                        new CartCommitDialogListener(this));
                confirmDialog.show();
                break;
            default:
                DialogToastUtil.showFailureToast(cart, message);
        }
    }

    @Override
    public Object getTag() {
        return cart;
    }
}
