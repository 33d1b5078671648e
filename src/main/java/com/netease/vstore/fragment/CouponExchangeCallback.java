/*
 * Handles the coupon exchange response for CouponFragment. On success it hides the loading
 * indicator, shows a success toast, posts a RefreshEvent on the default EventBus and requests the
 * first list page again with the current filter. On error it hides loading and toasts the server
 * message.
 */
package com.netease.vstore.fragment;

import android.content.Context;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.CouponVO;
import com.netease.service.request.RequestFactory;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.RefreshEvent;
import com.neteaseyx.paopao.R;

class CouponExchangeCallback implements RequestCallback<CouponVO> {
    final CouponFragment fragment;

    CouponExchangeCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CouponVO result) {
        fragment.hideLoading();
        Context c = fragment.getActivity();
        DialogToastUtil.showPromptToast(c, c.getString(R.string.coupon_exchange_success));

        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
        // reloading makes the list callback replace the rows instead of appending the first page.
        fragment.reloading = true;

        // A null nextId asks for the first page, and filterIndex keeps the user's current status
        // filter.
        RequestFactory.getInstance().createTaggedRequest(fragment.couponListCallback, null, fragment.filterIndex);
    }

    @Override
    public void onError(int reason, String msg) {
        fragment.hideLoading();
        DialogToastUtil.showFailureToast(fragment.getActivity(), msg);
    }

    @Override
    public Object getTag() {
        // The owning fragment serves as the request tag.
        return fragment;
    }
}
