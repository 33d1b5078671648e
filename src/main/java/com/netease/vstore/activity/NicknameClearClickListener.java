/*
 * Clears the nickname input on ActivitySetNickname; no request is sent and nothing else is
 * changed.
 */
package com.netease.vstore.activity;

import android.view.View;

class NicknameClearClickListener implements View.OnClickListener {
    final ActivitySetNickname activity;

    NicknameClearClickListener(ActivitySetNickname activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nicknameInput.setText("");
    }
}
