/*
 * Handles the address-list reply for ActivityAddressManager by loading the result into its adapter
 * and choosing which state its refresh layout shows. On success both error flags are reset, and
 * the screen shows either the list or an empty state. On failure a full-page error appears only
 * when nothing is listed yet; otherwise the error is shown as a toast.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

import java.util.List;

class AddressListCallback implements RequestCallback<List<AddressVO>> {
    final ActivityAddressManager activity;

    AddressListCallback(ActivityAddressManager activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<AddressVO> data) {
        // Both error flags are cleared on every success, including one that returns an empty list.
        activity.networkError = false;
        activity.serverError = false;
        activity.refreshLayout.hideLoading();
        activity.addressAdapter.setAddresses(data);
        // Emptiness is read from the adapter after setAddresses, so an empty result shows the
        // empty-address state and button instead of a blank list.
        if (activity.addressAdapter.getCount() == 0) {
            activity.stateHelper5.setCustomState(activity.getResources().getDrawable(R.drawable.empty_icon_address), activity.getResources().getString(R.string.empty_address),
                null, null, new InnerButtonClickListener(this));
            activity.refreshLayout.showCustomState();
        } else {
            activity.refreshLayout.showContent();
        }
    }

    @Override
    public void onError(int code, String msg) {
        activity.refreshLayout.hideLoading();
        // With addresses already on screen they stay visible and only msg is toasted. With an
        // empty adapter, code -10000 shows the network-error page and sets networkError, and any
        // other code shows the server-error page and sets serverError.
        if (activity.addressAdapter.getCount() == 0) {
            switch (code) {
                case -10000:
                    activity.refreshLayout.showNetworkError();
                    activity.networkError = true;
                    break;
                default:
                    activity.refreshLayout.showServerError();
                    activity.serverError = true;
                    break;
            }
        } else {
            DialogToastUtil.showIconToast(activity, R.drawable.common_icon_bubble_failed, msg);
        }
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
