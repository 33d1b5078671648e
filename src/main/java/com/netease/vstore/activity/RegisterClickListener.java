/*
 * Register button on the login screen that opens the in-app web view on the sign-up page, titled
 * with the localized register string.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.neteaseyx.paopao.R;

class RegisterClickListener implements View.OnClickListener {
    final ActivityLogin activity;

    RegisterClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Accounts are made on the sign-in service's own web page.
        ActivityCustomWebView.startWithUrlAndTitle(activity, "http://m.shop.example/m/register",
                activity.getString(R.string.account_register));
    }
}
