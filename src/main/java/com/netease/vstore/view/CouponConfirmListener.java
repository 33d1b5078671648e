/*
 * Checks the coupon field when confirm is tapped and passes its text to the dialog's listener.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.netease.util.common.DialogToastUtil;
import com.neteaseyx.paopao.R;

class CouponConfirmListener implements View.OnClickListener {
    final CouponCodeDialog dialog;
    final EditText input;

    CouponConfirmListener(CouponCodeDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    public void onClick(View v) {
        // An empty field shows a prompt toast and returns, so the listener never receives an empty
        // code.
        if (TextUtils.isEmpty(this.input.getText())) {
            Context context = this.dialog.getContext();
            DialogToastUtil.showPromptToast(context, context.getString(R.string.coupon_code_empty));
            return;
        }
        // The text is passed as typed, without trimming, and this click does not dismiss the
        // dialog.
        if (this.dialog.listener != null) {
            this.dialog.listener.onCodeEntered(this.input.getText().toString());
        }
    }
}
