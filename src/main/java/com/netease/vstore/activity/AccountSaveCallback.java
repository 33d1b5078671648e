/*
 * Handles the reply to a user save request for the account screen: on success it shows a toast and
 * posts the returned avatar on the default EventBus, and on error it shows the server message.
 */
package com.netease.vstore.activity;

import com.netease.service.protocol.meta.UserVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.TextEvent;

class AccountSaveCallback implements RequestCallback<UserVO> {
    final ActivityAccount account;

    AccountSaveCallback(ActivityAccount account) {
        this.account = account;
    }

    @Override
    public void onSuccess(UserVO obj) {
        // A null result gets neither a toast nor an event.
        if (obj != null) {
            DialogToastUtil.showSuccessToast(account.activity, "保存成功");
            de.greenrobot.event.EventBus.getDefault().post(new TextEvent(obj.avatar));
        }
    }

    @Override
    public void onError(int code, String message) {
        DialogToastUtil.showFailureToast(account.activity, message);
    }

    @Override
    public Object getTag() {
        return account;
    }
}
