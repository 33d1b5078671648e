/*
 * Maps a login result to a LoginCallback hook or a toast.
 */
package com.netease.vstore.helper;

import android.content.Context;

import com.netease.util.common.DialogToastUtil;

public abstract class LoginResultHandler implements LoginCallback {
    public void handleResult(Context context, boolean success, int code, String message) {
        if (success) {
            // When success is true, code -10000 calls onLoginRequired and any other code calls
            // onLoginFailed. When success is false, only the message toast shows.
            if (code == -10000) {
                onLoginRequired();
            } else {
                onLoginFailed();
            }
        } else {
            DialogToastUtil.showFailureToast(context, message);
        }
    }
}
