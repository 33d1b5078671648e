package com.netease.vstore.activity;

import android.view.View;

class NicknameClickListener implements View.OnClickListener {
    final ActivitySetNickname activity;

    NicknameClickListener(ActivitySetNickname activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click only reruns title bar setup; no request is sent.
        activity.initTitleBar();
    }
}
