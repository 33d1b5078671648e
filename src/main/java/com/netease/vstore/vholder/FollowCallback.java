/*
 * Receives the result of a follow or unfollow request sent by FollowClickListener and reports it
 * with a toast and an event bus post. The response does not say which action was asked for. The
 * callback infers it from the follow button's current label on the shared ShopInfoViewHolder, so
 * that label must still read as it did when the request was sent.
 */
package com.netease.vstore.vholder;

import android.text.TextUtils;

import com.netease.service.protocol.meta.FollowVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.eventbus.events.FollowChangedEvent;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class FollowCallback implements RequestCallback<FollowVO> {
    final ShopInfoViewHolder holder;

    FollowCallback(ShopInfoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object getTag() {
        return holder.fragment;
    }

    @Override
    public void onSuccess(FollowVO result) {
        // A null result shows no toast and posts no event.
        if (result != null) {
            // An "unfollow" label means an unfollow request was sent, so the event carries 0
            // together with the server's fan count and shop id.
            if (TextUtils.equals(String.valueOf(holder.followText.getText()), (holder.context.getResources().getString(R.string.myself_shop_unfollow)))) {
                LoadingHelper.showTip("HomePage", "FollowShop");
                de.greenrobot.event.EventBus.getDefault().post(new FollowChangedEvent(0, result.fansCount, result.id, true));
                DialogToastUtil.showSuccessToast(holder.context, holder.context.getResources().getString(R.string.myself_shop_unfollow_success));
            } else if (TextUtils.equals(String.valueOf(holder.followText.getText()), (holder.context.getResources().getString(R.string.myself_shop_follow)))) {
                // A "follow" label means a follow request was sent, so the event carries 1 instead
                // of 0.
                de.greenrobot.event.EventBus.getDefault().post(new FollowChangedEvent(1, result.fansCount, result.id, true));
                DialogToastUtil.showSuccessToast(holder.context, holder.context.getResources().getString(R.string.myself_shop_follow_success));
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // The same label test picks the failure toast, and a label matching neither string shows
        // nothing.
        if (TextUtils.equals(String.valueOf(holder.followText.getText()), (holder.context.getResources().getString(R.string.myself_shop_unfollow)))) {
            DialogToastUtil.showFailureToast(holder.context, holder.context.getResources().getString(R.string.myself_shop_unfollow_fail));
        } else if (TextUtils.equals(String.valueOf(holder.followText.getText()), (holder.context.getResources().getString(R.string.myself_shop_follow)))) {
            DialogToastUtil.showFailureToast(holder.context, holder.context.getResources().getString(R.string.myself_shop_follow_fail));
        }
    }
}
