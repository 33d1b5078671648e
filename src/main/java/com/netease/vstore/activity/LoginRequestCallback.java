/*
 * Login reply handler. On success it stores the account under the current mode, reports the user
 * id and closes. On error it hides loading, releases the activity's cache and shows a toast chosen
 * by code and message.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.UserVO;
import com.netease.util.common.DialogToastUtil;

class LoginRequestCallback implements RequestCallback<UserVO> {
    final ActivityLogin activity;

    LoginRequestCallback(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserVO user) {
        // The account is kept for the next login in the same mode, then the screen closes.
        activity.hideLoading();
        // The account is read again from the input and trimmed the same way LoginClickListener
        // trimmed it before sending.
        String account = activity.userNameInput.getText().toString().trim();
        if (activity.isMobileMode) {
            AppPrefs.setLoginMobileAccount(activity, account);
        } else {
            AppPrefs.setLoginEmailAccount(activity, account);
        }
        activity.onLoginSuccess(user.userId);
        // finish runs after onLoginSuccess, so the activity is still open while the user id is
        // handed over.
        activity.finish();
    }

    @Override
    public void onError(int code, String msg) {
        activity.hideLoading();
        activity.releaseCache();
        DialogToastUtil.showLoginErrorToast(activity, code, msg);
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
