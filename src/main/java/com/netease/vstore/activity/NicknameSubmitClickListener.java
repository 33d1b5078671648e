/*
 * Submits the nickname typed into ActivitySetNickname by sending its text through RequestFactory,
 * with the activity's userCallback receiving the reply.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.request.RequestFactory;

class NicknameSubmitClickListener implements View.OnClickListener {
    final ActivitySetNickname activity;

    NicknameSubmitClickListener(ActivitySetNickname activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestFactory.getInstance().sendImageRequest(activity.userCallback, null,
            String.valueOf(activity.nicknameInput.getText()));
    }
}
