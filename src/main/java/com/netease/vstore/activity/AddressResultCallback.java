/*
 * Reports the result of an address request for ActivityAddressManager with a dialog: a
 * single-button dialog on success, a three-text dialog on error. Both paths hide the manager's
 * progress first, and each dialog's button listener dismisses and nulls the dialog field kept
 * here.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class AddressResultCallback implements RequestCallback<AddressVO> {
    final ActivityAddressManager manager;
    /**
     * Set by onSuccess or onError, then cleared by AddressConfirmListener or AddressErrorListener
     * after they dismiss it.
     */
    AlertDialog dialog;

    AddressResultCallback(ActivityAddressManager activityAddressManager) {
        this.manager = activityAddressManager;
    }

    @Override
    public void onSuccess(AddressVO addressVO) {
        this.manager.dismissProgress();
        this.dialog = DialogToastUtil.createSingleButtonDialog(this.manager, this.manager.getString(R.string.order_idnum_success), R.string.confirm, new AddressConfirmListener(this));
        this.dialog.show();
    }

    @Override
    public void onError(int i, String str) {
        this.manager.dismissProgress();
        this.dialog = DialogToastUtil.createThreeTextDialog(this.manager, R.layout.view_custom_single_btn_dialog2, this.manager.getString(R.string.order_idnum_err_failed), this.manager.getString(R.string.order_idnum_err_missmatch), this.manager.getString(R.string.confirm), new AddressErrorListener(this));
        this.dialog.show();
    }

    @Override
    public Object getTag() {
        return this.manager;
    }
}
