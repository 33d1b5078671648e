package com.netease.vstore.fragment;

import android.content.Intent;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.meta.CartDetail;
import com.netease.service.protocol.meta.CommonError;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.activity.ActivityEditAddress;
import com.netease.vstore.activity.ActivityOrderConfirm;
import com.netease.vstore.cache.CacheManager;

/**
 * The cart's replies: a cart binds and shows its bars, or the no-content note when it holds no
 * rows; a confirmed checkout opens the order to confirm. A failed load shows the retry note; a
 * failed checkout asks to sign in (12), for an address (320, coming back as request 13) or
 * shows the server's message.
 */
class CartProtocolListener extends ProtocolListener {
    final FragmentHomeCart fragment;

    CartProtocolListener(FragmentHomeCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestDone(int requestId, Object data) {
        if (requestId == fragment.pendingRequestId && data instanceof CartDetail) {
            fragment.pendingRequestId = -1;
            fragment.autoRefresh = false;
            fragment.cartDetail = (CartDetail) data;
            fragment.bindCart();
            if (fragment.cartAdapter.getGroupCount() == 0) {
                fragment.hideBottomBar();
                fragment.listView.f();
            } else {
                fragment.showBottomBar();
                fragment.listView.e();
            }
        } else if (requestId == fragment.purchaseRequestId && data instanceof OrderToCommitVO) {
            fragment.purchaseRequestId = -1;
            fragment.hideLoading();
            CacheManager.getInstance().put("cart_commit_order", data);
            ActivityOrderConfirm.startWithDirectBuy(fragment.getActivity(), 0, 0);
        }
    }

    @Override
    public void onRequestError(int requestId, CommonError error) {
        if (requestId == fragment.pendingRequestId) {
            fragment.pendingRequestId = -1;
            fragment.hideBottomBar();
            fragment.listView.showLoadError();
        } else if (requestId == fragment.purchaseRequestId) {
            fragment.purchaseRequestId = -1;
            fragment.hideLoading();
            if (error.code == 12) {
                fragment.showLoginDialog();
            } else if (error.code == 320) {
                Intent to = new Intent(fragment.getActivity(), ActivityEditAddress.class);
                to.putExtra("new_addr_from_cart", true);
                fragment.startActivityForResult(to, 13);
            } else {
                DialogToastUtil.showFailureToast(fragment.getActivity(), error.message);
            }
        }
    }
}
