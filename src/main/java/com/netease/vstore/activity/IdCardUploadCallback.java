/*
 * Callback for uploading the id card pictures from the order confirmation screen. Success raises
 * the address id state to 2 and refreshes the certificate status with it. It then swaps the number
 * entry layout for the success layout and shows the masked number and both pictures. Failure only
 * hides loading and shows a failure toast.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.network.RequestCallback;
import com.netease.util.helper.StringUtils;
import com.neteaseyx.paopao.R;

class IdCardUploadCallback implements RequestCallback<com.google.gson.JsonElement> {

	final ActivityOrderConfirm activity;
	
	IdCardUploadCallback(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(com.google.gson.JsonElement result) {
		activity.dismissLoading();
        activity.showToast(R.string.order_id_commit_pic_success);
        // IdCardCallback sets state 1 after the number check; this reply sets 2.
        activity.address.idState = 2;
        activity.updateCertificateStatus(activity.address.idState);
        activity.idNumLayout.setVisibility(View.GONE);
        activity.successUploadLayout.setVisibility(View.VISIBLE);
        String idNum = activity.address.idNum;
        activity.successIdNumMask.setText(StringUtils.maskIdCard(idNum));
        // Both success images are set from the URIs the activity holds in idPic1Uri and idPic2Uri.
        activity.successPic1View.setLocalImage(activity.idPic1Uri);
        activity.successPic2View.setLocalImage(activity.idPic2Uri);
	}

	@Override
	public void onError(int code, String msg) {
		activity.dismissLoading();
        activity.showToast(R.string.order_id_commit_pic_fail);
	}

	@Override
	public Object getTag() {
		return activity;
	}
}
