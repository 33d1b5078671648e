package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;

class IdCardSubmitClickListener implements View.OnClickListener {

    final ActivityUploadIDCardDialog dialog;

    IdCardSubmitClickListener(ActivityUploadIDCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String front = "";
        String back = "";
        // With no photo picked there is nothing to upload, so the dialog just closes. A side
        // without a photo is passed as null.
        if (dialog.frontPhoto == null && dialog.backPhoto == null) {
            dialog.finish();
            return;
        } else if (dialog.frontPhoto == null) {
            front = null;
            back = dialog.backPhoto.getPath();
        } else if (dialog.backPhoto == null) {
            front = dialog.frontPhoto.getPath();
            back = null;
        } else {
            front = dialog.frontPhoto.getPath();
            back = dialog.backPhoto.getPath();
        }
        dialog.showLoading("上传中...");
        // dialog.idCardInfo must be non-null here.
        RequestFactory.getInstance().createStatusUpdateRequest(dialog.requestTag, dialog.idCardInfo.name, dialog.idCardInfo.idNum, front, back);
    }
}
