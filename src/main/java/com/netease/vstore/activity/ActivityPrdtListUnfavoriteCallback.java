/*
 * Handles the result of the unfavourite request. On success it shows the plain favourite icon,
 * stores state 0 in query.limit, shows a toast and posts a MarkerEvent. Error code 12 leads to the
 * login screen, and any other error shows a failure toast.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.MarkerEvent;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

/**
 * PrdtList - 请求：取消收藏
 */
class ActivityPrdtListUnfavoriteCallback implements RequestCallback<Integer> {

    final ActivityPrdtList list;

    ActivityPrdtListUnfavoriteCallback(ActivityPrdtList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(Integer response) {
        list.setRightButtonBackground(R.drawable.pdtlist_icon_collect);
        // A value of 0 makes the next tap on the favourite button send the favourite request with
        // collectCallback again.
        list.query.limit = 0;
        DialogToastUtil.showIconToast(list, R.drawable.common_icon_bubble_succeed,
            list.getString(R.string.new_unfavorite_brand_suc)
        );
        EventBus.getDefault().post(new MarkerEvent());
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (errCode == 12) {
            DialogToastUtil.showPromptToast(list, list.getString(R.string.login_tip));
            ActivityLoginChooser.start(list);
        } else {
            DialogToastUtil.showIconToast(list, R.drawable.common_icon_bubble_failed,
                list.getString(R.string.new_unfavorite_error)
            );
        }
    }

    @Override
    public Object getTag() {
        return list;
    }
}
