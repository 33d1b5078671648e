/*
 * Receives the result of an address save or delete request for ActivityEditAddress. On success it
 * records a server-assigned id for a new address, closes the progress view and finishes with
 * addressType as the result. On failure it closes progress and shows a toast.
 */
package com.netease.vstore.activity;

import android.text.TextUtils;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class EditAddressCallback implements RequestCallback<AddressVO> {
    final ActivityEditAddress activity;

    EditAddressCallback(ActivityEditAddress activityEditAddress) {
        activity = activityEditAddress;
    }

    @Override
    public void onSuccess(AddressVO vo) {
        // An empty addressId marks an address not yet stored, so the id returned by the server is
        // adopted.
        if (TextUtils.isEmpty(activity.address.addressId)) {
            activity.address.addressId = vo.addressId;
        } else if (activity.address.addressId != vo.addressId) {}
        activity.dismissProgress();
        activity.finishWithResult(activity.addressType);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.dismissProgress();
        // For addressType 1 a fixed message resource is shown instead of the server's errorMsg.
        if (activity.addressType != 1) {
            DialogToastUtil.showIconToast(activity,
                    R.drawable.common_icon_bubble_failed, errorMsg);
        } else {
            DialogToastUtil.showIconToastByResId(activity,
                    R.drawable.common_icon_bubble_failed,
                    R.string.address_edit_new_error);
        }
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
