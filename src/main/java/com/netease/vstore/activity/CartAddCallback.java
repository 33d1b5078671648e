/*
 * Callback for an add-to-cart request sent from the product-detail screen. Both outcomes clear the
 * screen's isLoading flag, which lets the buy button send another add. Success refreshes both cart
 * badges from CartManager's product count.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.CartInfo;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.helper.CartManager;

class CartAddCallback implements RequestCallback<CartInfo> {
    final ActivityPrdtDetail detail;
    CartAddCallback(ActivityPrdtDetail activity){
        detail=activity;
    }
    @Override
    public void onSuccess(CartInfo result) {
        detail.isLoading=false;
        detail.setCartCount(CartManager.getInstance().getPrdtCount());
        CartManager.setCartCount(detail.toolbarRightButton,CartManager.getInstance().getPrdtCount());
    }

    @Override
    public void onError(int code, String error) {
        detail.isLoading=false;
        // Code 12 opens the login chooser, and the error toast is still shown afterwards.
        if(code==12) {
            ActivityLoginChooser.start(detail);
        }
        DialogToastUtil.showCartErrorToast(detail,code,error);
    }

    @Override
    public Object getTag() {
        return detail;
    }
}
