/*
 * Handles the ID-card upload reply for ActivityUploadIDCardDialog. Both outcomes first dismiss the
 * loading dialog and show a toast. Success also sets RESULT_OK and finishes; failure leaves the
 * dialog open so the user can submit again. getTag returns the dialog as the request tag.
 */
package com.netease.vstore.activity;

import android.app.Activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.google.gson.JsonElement;
import com.neteaseyx.paopao.R;

class IdCardUploadCallback2 implements RequestCallback<JsonElement> {

    final ActivityUploadIDCardDialog dialog;

    IdCardUploadCallback2(ActivityUploadIDCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JsonElement result) {
        dialog.dismissLoading();
        DialogToastUtil.showToastByResId(dialog, R.string.order_id_commit_pic_success);
        dialog.setResult(Activity.RESULT_OK);
        dialog.finish();
    }

    @Override
    public void onError(int code, String message) {
        dialog.dismissLoading();
        DialogToastUtil.showToastByResId(dialog, R.string.order_id_commit_pic_fail);
    }

    @Override
    public Object getTag() {
        return dialog;
    }
}
