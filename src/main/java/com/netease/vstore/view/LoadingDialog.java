/*
 * Builds a dialog with no title from the loading layout and hides the message line when no message
 * is given. When cancelable is true the back key can close it, but a touch outside never does.
 */
package com.netease.vstore.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

/**
 * Modal spinner with an optional message, shown by DelayedLoadingDialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        // Android throws if a window feature is requested after content has been added, so this
        // call has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading_dialog);
        TextView messageView = (TextView) findViewById(R.id.loading_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
