/*
 * Shows a coupon-code entry dialog whose content view and button listeners are built in onCreate,
 * and hands a confirmed code to the listener stored by showWithListener.
 */
package com.netease.vstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.netease.util.common.ViewUtil;
import com.neteaseyx.paopao.R;

public class CouponCodeDialog extends AlertDialog {
    CouponCodeListener listener;

    public interface CouponCodeListener {
        void onCodeEntered(String code);
    }

    public CouponCodeDialog(Context context) {
        super(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enter_coupon_code);
        View confirm = findViewById(R.id.confirm);
        EditText input = (EditText) findViewById(R.id.coupon_code);
        // Passes a limit of 20 and a warning string to ViewUtil.setLengthFilter for the code
        // field.
        ViewUtil.setLengthFilter(input, R.string.coupon_code_max_warning, 20);
        confirm.setOnClickListener(new CouponConfirmListener(this, input));
        findViewById(R.id.cancel).setOnClickListener(new CouponCancelListener(this));
        findViewById(R.id.coupon_clear).setOnClickListener(new CouponClearListener(this, input));
    }

    /**
     * Stores the listener before show() so it is already in place when the confirm button reads
     * it.
     */
    public void showWithListener(CouponCodeListener listener) {
        this.listener = listener;
        show();
    }
}
