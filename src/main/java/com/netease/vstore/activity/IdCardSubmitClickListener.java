/*
 * Submits the ID-card photos picked in the upload dialog. It turns the two picture URIs into file
 * paths, shows the loading dialog and sends the paths with the address name and ID number, and the
 * reply goes to the dialog's uploadCallback.
 */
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
        // With no picture, the dialog just closes and nothing is sent. With one picture, the
        // missing side is sent as null; for example, picking only the back gives front null and
        // back its path.
        if (dialog.idPic1Uri == null && dialog.idPic2Uri == null) {
            dialog.finish();
            return;
        } else if (dialog.idPic1Uri == null) {
            front = null;
            back = dialog.idPic2Uri.getPath();
        } else if (dialog.idPic2Uri == null) {
            front = dialog.idPic1Uri.getPath();
            back = null;
        } else {
            front = dialog.idPic1Uri.getPath();
            back = dialog.idPic2Uri.getPath();
        }
        dialog.showLoading("上传中...");
        // dialog.address must be non-null here.
        RequestFactory.getInstance().sendStatusUpdateRequest(dialog.uploadCallback, dialog.address.name, dialog.address.idNum, front, back);
    }
}
