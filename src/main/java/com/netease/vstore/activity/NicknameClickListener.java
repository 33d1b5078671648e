package com.netease.vstore.activity;

import android.view.View;

class NicknameClickListener implements View.OnClickListener {
    final ActivitySetNickname activity;

    NicknameClickListener(ActivitySetNickname activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click returns the field's text to the caller; no request is sent.
        activity.updateUserName();
    }
}
