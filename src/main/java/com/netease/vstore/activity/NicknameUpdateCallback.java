/*
 * Receives the nickname-update reply for ActivitySetNickname. On success the new name is broadcast
 * and the screen's updateUserName runs. On any error the activity just finishes, with no message
 * shown.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.UserVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.eventbus.events.StringValueEvent;

import de.greenrobot.event.EventBus;

class NicknameUpdateCallback implements RequestCallback<UserVO> {
    final ActivitySetNickname activity;

    NicknameUpdateCallback(ActivitySetNickname activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserVO vo) {
        // Subscribers get the new nickname over EventBus before the screen returns it and closes.
        EventBus.getDefault().post (new StringValueEvent(vo.nickName));
        activity.updateUserName();
    }

    @Override
    public void onError(int code, String msg) {
        activity.finish();
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
