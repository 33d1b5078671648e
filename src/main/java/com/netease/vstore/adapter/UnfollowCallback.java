/*
 * Receives the result of the unfollow request sent by ConfirmUnfollowListener. On success it posts
 * a FollowChangedEvent on the default EventBus and shows a success toast; on error it shows a
 * failure toast. The adapter's context is used for the toasts and as the request tag.
 */
package com.netease.vstore.adapter;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.FollowVO;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.FollowChangedEvent;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

class UnfollowCallback implements RequestCallback<FollowVO> {

    final FollowListAdapter adapter;

    UnfollowCallback(FollowListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(FollowVO res) {
        EventBus.getDefault().post(new FollowChangedEvent(0, res.fansCount, res.id, true));
        DialogToastUtil.showIconToastByResId(adapter.context, 0, R.string.myself_shop_unfollow_success);
    }

    @Override
    public void onError(int code, String msg) {
        DialogToastUtil.showFailureToast(adapter.context, adapter.context.getResources().getString(R.string.myself_shop_unfollow_fail));
    }

    @Override
    public Object getTag() {
        return adapter.context;
    }
}
