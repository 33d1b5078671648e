/*
 * Callback for the identity number check on the order confirmation screen, and owner of the dialog
 * it shows. On success it stores the entered number on the current address and sets its id state
 * to 1. It shows the masked number, then either the returned id card pictures or both picture
 * slots reset to the add state, and refreshes certificate status and the upload button. On failure
 * it shows a three-text dialog built from the reason. The button listeners of both dialogs reach
 * back through this object to dismiss and clear dialog.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.IdCardPicResult;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.helper.StringUtils;
import com.neteaseyx.paopao.R;

class IdCardCallback implements RequestCallback<IdCardPicResult> {

	final ActivityOrderConfirm activity;
	/**
	 * Holds the dialog this callback showed last; each listener created here dismisses it and sets
	 * it back to null.
	 */
	AlertDialog dialog;
	
	IdCardCallback(ActivityOrderConfirm activity) {
        this.activity = activity;
    }

	@Override
	public void onSuccess(IdCardPicResult result) {
		activity.dismissLoading();
        dialog = DialogToastUtil.createSingleButtonDialog(activity, activity.getString(R.string.order_idnum_success), R.string.confirm, new IdCardKeyboardDismissListener(this));
        dialog.show();
        // The number is read from the edit box when the reply arrives, so the stored value is what
        // the box holds at that moment.
        activity.address.idNum = activity.idNumEdit.getText().toString();
        String idNumMask = StringUtils.maskIdCard(activity.idNumEdit.getText().toString());
        activity.address.idState = 1;
        // updateIdentityState gets true only when the order's needVerify flag equals 1.
        activity.updateIdentityState(activity.orderToCommit.needVerify == 1);
        activity.successIdNumMask.setText(idNumMask);
        // A null result means no pictures came back, so both slots fall back to the add layouts,
        // the image views are hidden and both have-picture flags are cleared.
        if (result != null) {
            activity.idPic1View.setLoadingImage(result.idCardPic1);
            activity.idPic1View.setVisibility(View.VISIBLE);
            // The URIs and flags set here feed updateUploadButton below and the later upload
            // request, which calls getPath on both URIs.
            activity.idPic1Uri = Uri.parse(result.idCardPic1);
            activity.hasPic1 = true;
            activity.idPic2View.setLoadingImage(result.idCardPic2);
            activity.idPic2View.setVisibility(View.VISIBLE);
            activity.idPic2Uri = Uri.parse(result.idCardPic2);
            activity.hasPic2 = true;
        } else {
            activity.addPic1Layout.setVisibility(View.VISIBLE);
            activity.addPic2Layout.setVisibility(View.VISIBLE);
            activity.idPic1View.setLoadingImage(null);
            activity.idPic2View.setLoadingImage(null);
            activity.idPic1View.setVisibility(View.GONE);
            activity.idPic2View.setVisibility(View.GONE);
            activity.replacePic1Text.setVisibility(View.GONE);
            activity.replacePic2Text.setVisibility(View.GONE);
            activity.hasPic1 = activity.hasPic2 = false;
        }
        // Both branches end by showing certificate status 1 and letting the upload button reflect
        // which pictures are present.
        activity.updateCertificateStatus(1);
        activity.updateUploadButton(activity.hasPic1, activity.hasPic2);
	}

	@Override
	public void onError(int code, String reason) {
		activity.dismissLoading();
        String errorDialogContent = reason;
        String[] tempArray = errorDialogContent.split("");
        // When the split gives exactly two parts they fill the dialog's first two text slots;
        // otherwise the first slot is empty and the whole reason goes in the second.
        if (tempArray.length == 2) {
            dialog = DialogToastUtil.createThreeTextDialog(activity, R.layout.view_custom_single_btn_dialog2, tempArray[0], tempArray[1],
                    activity.getString(R.string.confirm), new IdCardSplitErrorListener(this));
            dialog.show();
        } else {
            dialog = DialogToastUtil.createThreeTextDialog(activity, R.layout.view_custom_single_btn_dialog2, "", errorDialogContent,
                    activity.getString(R.string.confirm), new IdCardPlainErrorListener(this));
            dialog.show();
        }
	}

	@Override
	public Object getTag() {
		return activity;
	}
}
