/*
 * Clear button for the login account field: a tap empties it and leaves the password field as it
 * is.
 */
package com.netease.vstore.activity;

import android.view.View;

class UserNameDeleteListener implements View.OnClickListener {
    final ActivityLogin activity;

    UserNameDeleteListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.userNameInput.setText("");
    }
}
