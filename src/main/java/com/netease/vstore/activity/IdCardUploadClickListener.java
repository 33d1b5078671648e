/*
 * Upload button handler. It shows a loading message, then sends a status update request with the
 * address name, the stored id number and the paths of both picture URIs; the reply goes to the
 * activity's picCallback.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;
import com.neteaseyx.paopao.R;

class IdCardUploadClickListener implements android.view.View.OnClickListener {

	final ActivityOrderConfirm activity;
	
	IdCardUploadClickListener(ActivityOrderConfirm activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		activity.showLoadingRes(R.string.order_id_commit_pic);
        // Both URIs must be set before this click, because getPath is called on each.
        RequestFactory.getInstance().sendStatusUpdateRequest(activity.picCallback, activity.address.name, activity.address.idNum, activity.idPic1Uri.getPath(), activity.idPic2Uri.getPath());
	}
}
