/*
 * Click handler on the login screen that opens the in-app web view on the password-reset page,
 * titled with the localized forget-password string.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.neteaseyx.paopao.R;

class ForgetPasswordClickListener implements View.OnClickListener {
    final ActivityLogin activity;

    ForgetPasswordClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passwords are reset on the sign-in service's own web page.
        ActivityCustomWebView.startWithUrlAndTitle(activity, "http://m.shop.example/m/findPassword",
                activity.getString(R.string.account_forget_password));
    }
}
