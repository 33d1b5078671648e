/*
 * Callback for the direct-buy commit request from the product-detail screen. On success it caches
 * the returned order under "cart_commit_order", opens order confirmation in direct-buy mode with
 * quantity 1, and closes the size chooser.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.cache.CacheManager;

class CartCommitCallback3 implements RequestCallback<OrderToCommitVO> {
    final ActivityPrdtDetail detail;
    CartCommitCallback3(ActivityPrdtDetail activity) {detail=activity;}
    @Override
    public void onSuccess(OrderToCommitVO result) {
        CacheManager.getInstance().put("cart_commit_order",result);
        ActivityOrderConfirm.startWithDirectBuy(detail,detail.prdt.isGlobal,1);
        detail.hideSizeChooser();
    }
    @Override
    public void onError(int code, String error) {
        // Code 12 opens login and code 320 asks for an address through the fill-address dialog;
        // only other codes show a toast.
        if(code==12){
            ActivityLoginChooser.start(detail);
        }else if(code==320) {
            detail.showFillAddrDialog();
        }else{
            DialogToastUtil.showCartErrorToast(detail,code,error);
        }
    }
    @Override
    public Object getTag() {return detail;}
}
