/*
 * Clear button for the login password field: a tap empties the field and leaves the account field
 * untouched.
 */
package com.netease.vstore.activity;

import android.view.View;

class PasswordDeleteListener implements View.OnClickListener {
    final ActivityLogin activity;

    PasswordDeleteListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordInput.setText("");
    }
}
