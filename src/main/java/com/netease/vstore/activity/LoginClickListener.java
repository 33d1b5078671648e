/*
 * Login button handler that reads the trimmed account and the untrimmed password, validates them,
 * then shows loading and sends the form login whose reply goes to activity.loginCallback.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;

class LoginClickListener implements View.OnClickListener {
    final ActivityLogin activity;

    LoginClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both fields are checked first; each check shows its own toast when it fails.
        String account = activity.userNameInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        // && short-circuits, so the password is neither checked nor toasted when the account
        // fails.
        if (activity.validateAccount(account) && activity.validatePassword(password)) {
            activity.showLoading(true);
            RequestFactory.getInstance().createFormRequest(activity.loginCallback, account, password);
        }
    }
}
